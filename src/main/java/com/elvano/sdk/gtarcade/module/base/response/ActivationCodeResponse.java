package com.elvano.sdk.gtarcade.module.base.response;

public class ActivationCodeResponse extends BaseResponse {
    private static final long serialVersionUID = -1864297408126559214L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements java.io.Serializable {
        private boolean ok;

        public boolean isOk() {
            return ok;
        }

        public void setOk(boolean ok) {
            this.ok = ok;
        }
    }
}
