package com.pelrimex.common.app;

/**
 * 网络状态。
 *
 */
public enum NetworkState
{
	/** 有可用的网络。 */
	Ok,
	/** 没有可用的网络。 */
	None
}
