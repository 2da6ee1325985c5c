package com.zennetor.android;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in the singleton component, which HiltShopApplicationBase.injectApplication casts its
 * generated component to.
 */
@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = HSNShopAppPhone.class)
@GeneratedEntryPoint
public interface HSNShopAppPhone_GeneratedInjector
{
    void injectHSNShopAppPhone(HSNShopAppPhone app);
}
