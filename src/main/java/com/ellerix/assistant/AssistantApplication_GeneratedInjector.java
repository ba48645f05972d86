package com.ellerix.assistant;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point installed in SingletonComponent; Hilt_AssistantApplication casts its component to
 * this type to inject the application.
 */
@OriginatingElement(topLevelClass = AssistantApplication.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface AssistantApplication_GeneratedInjector {

    void injectAssistantApplication(AssistantApplication assistantApplication);
}
