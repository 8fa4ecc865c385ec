package com.elvano.bcore.view;

/**
 * 列表对话框（内容见 ListLayout）
 */
public class ListDialog {

	public interface onItemsListener {
		void onClick(int index, String item);
	}
}
