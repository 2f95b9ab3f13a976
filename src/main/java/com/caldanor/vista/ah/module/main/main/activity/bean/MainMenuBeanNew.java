/*
 * Holds one menu entry as a name and an optional drawable id, fixed at construction because no
 * setters exist.
 */
package com.caldanor.vista.ah.module.main.main.activity.bean;

/**
 * A menu entry built in code: a module name and, for icon menus, a drawable resource.
 */
public class MainMenuBeanNew {
    private String moduleName;
    private int moduleIcon;

    /**
     * For text-only menus; moduleIcon keeps the int default 0, which is not a valid resource id.
     */
    public MainMenuBeanNew(String moduleName) {
        this.moduleName = moduleName;
    }

    public MainMenuBeanNew(String moduleName, int moduleIcon) {
        this.moduleName = moduleName;
        this.moduleIcon = moduleIcon;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getModuleIcon() {
        return moduleIcon;
    }
}
