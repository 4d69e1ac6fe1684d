package com.pelrimex.common.feature;

import com.pelrimex.common.activities.AbstractBaseActivity;

/**
 * 独立功能(Feature)的工厂.
 *
 */
public interface FeatureCreator
{
    /**
     * 通过 FeatureID 制造功能点.
     *
     * @param featureId Feature点标识.
     * @param host      将要安装功能的Activity.
     * @return 有效的Feature点. 如果无法制造, 返回null.
     */
    BaseFeature createFeature(int featureId, AbstractBaseActivity host);
}
