package com.elvano.sdk.gtarcade.module.base.response;

public class UserNameResponse extends BaseResponse {
    private static final long serialVersionUID = -8304167519732094473L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements java.io.Serializable {
        private String gta;

        public String getGta() {
            return gta;
        }

        public void setGta(String gta) {
            this.gta = gta;
        }
    }
}
