package com.elvano.sdk.gtarcade.module.base.response;

public class AccountUpgradeResponse extends BaseResponse {
    private static final long serialVersionUID = 4416952082573611950L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements java.io.Serializable {
        private String bindAccount;
        private String upgradeToken;

        public String getBindAccount() {
            return bindAccount;
        }

        public void setBindAccount(String bindAccount) {
            this.bindAccount = bindAccount;
        }

        public String getUpgradeToken() {
            return upgradeToken;
        }

        public void setUpgradeToken(String upgradeToken) {
            this.upgradeToken = upgradeToken;
        }
    }
}
