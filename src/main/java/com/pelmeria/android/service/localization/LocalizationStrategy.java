package com.pelmeria.android.service.localization;

/**
 * 多语言支持策略决定了哪种语言应该应配置到会话
 * 
 */
public enum LocalizationStrategy {

    	/**
    	 * 多语言设置支持设备偏好
    	 */
	    Device,
	    
	    /**
	     * 多语言支持在商店配置
	     */
	    Shop;

}
