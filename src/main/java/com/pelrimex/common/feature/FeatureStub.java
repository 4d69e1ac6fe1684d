package com.pelrimex.common.feature;

/**
 * Feature的程序桩，目前没有任何实现。
 */
class FeatureStub
{
}
