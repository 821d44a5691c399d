/*
 * Declares the registration view type, which adds nothing to what ContextProvider offers.
 */
package cool.qmuh.kbj.ui.register.contract;

import cool.qmuh.kbj.context.ContextProvider;

/**
 * 注册页面的视图接口
 */
public interface RegisterContract
{
	interface RegisterView extends ContextProvider{}
}
