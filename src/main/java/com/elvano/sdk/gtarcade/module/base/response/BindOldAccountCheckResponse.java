package com.elvano.sdk.gtarcade.module.base.response;

public class BindOldAccountCheckResponse extends BaseResponse {
    private static final long serialVersionUID = -2741553702874187036L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements java.io.Serializable {
        private String checkToken;

        public String getCheckToken() {
            return checkToken;
        }

        public void setCheckToken(String checkToken) {
            this.checkToken = checkToken;
        }
    }
}
