package com.elvano.sdk.gtarcade.module.register;

import java.io.Serializable;

public class AccountStatus implements Serializable {
    private static final long serialVersionUID = 2243887961512760932L;

    private boolean exist;

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
