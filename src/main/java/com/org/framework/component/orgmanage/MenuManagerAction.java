/*
 * The constructor and getMenusByParent both have empty bodies and do nothing.
 */
package com.org.framework.component.orgmanage;

public class MenuManagerAction
{
    public MenuManagerAction()
    {}

    public void getMenusByParent() throws Exception
    {
    }
}
