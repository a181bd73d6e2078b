// Stand-in for the Baidu statistics SDK's send strategies (see StatService).
package com.baidu.mobstat;

public enum SendStrategyEnum {
	APP_START
}
