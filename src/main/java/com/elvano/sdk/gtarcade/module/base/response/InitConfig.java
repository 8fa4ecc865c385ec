package com.elvano.sdk.gtarcade.module.base.response;

import java.io.Serializable;

public class InitConfig implements Serializable {
    private static final long serialVersionUID = -6613581309342254829L;

    private String key;
    private String value;
    private String name;
    private boolean menu;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isMenu() {
        return menu;
    }

    public void setMenu(boolean menu) {
        this.menu = menu;
    }
}
