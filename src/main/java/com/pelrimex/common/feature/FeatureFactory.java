/*
 * Builds a new feature for a numeric id and binds it to the given activity, through one lazily
 * created shared factory. Ids 225, 224 and 228 always yield a feature. Id 226 needs a
 * FlashBaseActivity host and otherwise logs a warning. Any other id returns null, so callers must
 * handle null.
 */
package com.pelrimex.common.feature;

import android.util.Log;

import com.pelrimex.common.activities.AbstractBaseActivity;
import com.pelrimex.common.activities.FlashBaseActivity;

/**
 * 功能点的工厂。
 *
 */
public class FeatureFactory implements FeatureCreator
{
    private static FeatureFactory instance = null;

    private FeatureFactory()
    {
    }

    public static FeatureFactory getInstance()
    {
        if (instance == null)
            instance = new FeatureFactory();
        return instance;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BaseFeature createFeature(int featureId, AbstractBaseActivity host)
    {
        BaseFeature feature = null;

        if (featureId == 225)
            feature = new NoTitleFeature(host);
        else if (featureId == 224)
            feature = new TitleBarFeature(host);
        else if (featureId == 226)
        {
            // The check comes before the cast because FlashFeature's constructor accepts only a
            // FlashBaseActivity.
            if (host instanceof FlashBaseActivity)
                feature = new FlashFeature((FlashBaseActivity) host);
            else
                Log.w("PelrimexAndroidCommon", "功能工厂无法制造Flash功能点，Flash功能点要求传入的Activity是FlashBaseActivity。");
        }
        else if (featureId == 228)
            feature = new TabHostFeature(host);
        return feature;
    }
}
