/*
 * Abstract class with no members, usable only as a supertype or a declared type.
 */
package com.obvora.internal.features.settings.use_case.actions;

public abstract class PulsateSettingsActionBase {}
