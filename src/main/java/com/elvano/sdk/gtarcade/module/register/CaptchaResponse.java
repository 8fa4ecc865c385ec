package com.elvano.sdk.gtarcade.module.register;

import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

public class CaptchaResponse extends BaseResponse {
    private static final long serialVersionUID = -696173009287412365L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements java.io.Serializable {
        private String verifyToken;

        public String getVerifyToken() {
            return verifyToken;
        }

        public void setVerifyToken(String verifyToken) {
            this.verifyToken = verifyToken;
        }
    }
}
