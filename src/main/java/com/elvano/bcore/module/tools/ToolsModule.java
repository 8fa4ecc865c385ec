/*
 * Exposes the "tools" module as a lazily created singleton and forwards its calls to ToolsHandler.
 * callFunction passes the action and argument map to ClassUtils.invoke only once isInit() reports
 * the module initialised; otherwise it logs a warning.
 */
package com.elvano.bcore.module.tools;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

public class ToolsModule extends BCoreModule {

    /**
     * 多线程安全
     */
    public final static ToolsModule getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * 单例实现类
     */
    private static class InstanceImpl {
        private static final ToolsModule mInstance = new ToolsModule();
    }

    private ToolsModule() {
    }

    // --------------------------Override--------------------------//

    @Override
    public String getModuleName() {
        return "tools";
    }

    @Override
    public String getModuleVersion() {
        return "1.0.16";
    }

    @Override
    public Object callFunction(String action, Map<String, Object> map) {
        BCoreLog.d("callFunction");
        if (isInit()) {
            return ClassUtils.invoke(ToolsHandler.getInstance(), getModuleName(), action, map);
        } else {
            BCoreLog.w("tool module uninit, please init");
        }
        // Null is returned both when the module is uninitialised and when the invoked call yields
        // null, so callers cannot tell the two apart.
        return null;
    }
}
