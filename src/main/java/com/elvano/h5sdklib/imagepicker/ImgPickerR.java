/*
 * Maps the picker's resource names to integer resource ids at run time. Nested classes hold the
 * names grouped by resource kind, and the top-level constants hold the matching type strings. Each
 * get method passes a name and its type to Resources.getIdentifier and searches the calling
 * context's package. A name must go to the matching method, such as Layout.IMAGE_GRID with
 * getLayoutIdentifier, because a name looked up under the wrong type is not found.
 */
package com.elvano.h5sdklib.imagepicker;

import android.content.Context;

public class ImgPickerR {
	/**
	 * Resource type names in the form getIdentifier expects; each one is used by exactly one get
	 * method below.
	 */
	public static final String LAYOUT = "layout";
	public static final String ID = "id";
	public static final String STRING = "string";
	public static final String DIMEN = "dimen";
	public static final String STYLE = "style";
	public static final String ANIM = "anim";

	/**
	 * Names of string resources; like most groups here they carry the h5sdk_picker_ prefix.
	 */
	public static class StringKey {
		public static final String ALL_IMAGES = "h5sdk_picker_all_images";

		public static final String SELECT_COMPLETE = "h5sdk_picker_select_complete";

		public static final String COMPLETE = "h5sdk_picker_complete";

		public static final String PIECE = "h5sdk_picker_piece";

		public static final String SELECT_LIMIT = "h5sdk_picker_you_have_a_select_limit";
	}

	public static class Dimen {
		public static final String IMAGE_COVER_SIZE = "h5sdk_picker_image_cover_size";
	}

	public static class Style {
		public static final String POPUPWINDOW_ANIM_STYLE = "h5sdk_picker_popupwindow_anim_style";
	}

	public static class Anim {
		public static final String TOP_IN = "h5sdk_picker_top_in";
		public static final String TOP_OUT = "h5sdk_picker_top_out";
		public static final String FADE_IN = "h5sdk_picker_fade_in";
		public static final String FADE_OUT = "h5sdk_picker_fade_out";
	}

	/**
	 * View id names; unlike the other groups these have no h5sdk_picker_ prefix.
	 */
	public static class Id {
		public static final String THUMB_CHECK_PANEL = "thumb_check_panel";

		public static final String IV_THUMB = "iv_thumb";

		public static final String IV_THUMB_CHECK = "iv_thumb_check";

		public static final String GRIDVIEW = "imagesgridview";

		public static final String BUTTON_DIR = "btn_dir";

		public static final String BUTTON_OK = "btn_ok";

		public static final String TV_TITLE_COUNT = "tv_title_count";

		public static final String IV_SHOW = "iv_show";

		public static final String VIEWPAGER = "previewviewpager";

		public static final String BUTTON_CHECK = "btn_check";

		public static final String TOP_BAR = "top_bar";

		public static final String BOTTOM_BAR = "bottom_bar";

		public static final String BUTTON_BACKPRESS = "btn_backpress";

		public static final String COVER = "cover";

		public static final String SIZE = "size";

		public static final String NAME = "name";

		public static final String IV_PIC = "iv_pic";

		public static final String BUTTON_PIC_RECHOOSE = "btn_pic_rechoose";

		public static final String BUTTON_PIC_OK = "btn_pic_ok";

		public static final String INDICATOR = "indicator";

		public static final String FOOTER_PANEL = "footer_panel";

		public static final String CONTAINER = "container";
	}

	/**
	 * Layout names for the picker's screens, fragments and list or grid items.
	 */
	public static class Layout {

		public static final String FRAGMENT_PREVIEW = "h5sdk_picker_fragment_preview";

		public static final String FRAGMENT_IMAGES_GRID = "h5sdk_picker_fragment_images_grid";

		public static final String FRAGMENT_AVATAR_CROP = "h5sdk_picker_fragment_avatar_crop";

		public static final String ACTIVITY_CROP = "h5sdk_picker_activity_crop";

		public static final String LIST_ITEM_FOLDER = "h5sdk_picker_list_item_folder";

		public static final String IMAGE_GRID = "h5sdk_picker_activity_images_grid";

		public static final String IMAGE_GRID_ITEM = "h5sdk_picker_image_grid_item";

		public static final String GRID_ITEM_CAMERA = "h5sdk_picker_grid_item_camera";

		public static final String IMAGE_PREVIEW = "h5sdk_picker_activity_image_pre";

	}

	/**
	 * Returns 0 when the context's package has no layout of that name, and inflating with 0 throws
	 * Resources.NotFoundException.
	 */
	public static int getLayoutIdentifier(Context context, String layoutName) {
		return context.getResources().getIdentifier(layoutName, LAYOUT,
				context.getPackageName());
	}

	/**
	 * The package searched is the context's, not this library's, so every id must end up in that
	 * package's resource table.
	 */
	public static int getIdIdentifier(Context context, String id) {
		return context.getResources().getIdentifier(id, ID,
				context.getPackageName());
	}

	/**
	 * Returns 0 on no match, like the other lookups, and a 0 passed to getString throws.
	 */
	public static int getStringIdentifier(Context context, String string) {
		return context.getResources().getIdentifier(string, STRING,
				context.getPackageName());
	}

	/**
	 * Returns the id of the dimension resource, not its pixel value; read that through
	 * getDimensionPixelSize or a similar call.
	 */
	public static int getDimenIdentifier(Context context, String dimen) {
		return context.getResources().getIdentifier(dimen, DIMEN,
				context.getPackageName());
	}

	/**
	 * Resolves a style by name, such as the popup window animation style in Style.
	 */
	public static int getStyleIdentifier(Context context, String style) {
		return context.getResources().getIdentifier(style, STYLE,
				context.getPackageName());
	}

	/**
	 * Resolves an animation resource by name; a 0 result means no anim of that name exists.
	 */
	public static int getAnimIdentifier(Context context, String anim) {
		return context.getResources().getIdentifier(anim, ANIM,
				context.getPackageName());
	}
}
