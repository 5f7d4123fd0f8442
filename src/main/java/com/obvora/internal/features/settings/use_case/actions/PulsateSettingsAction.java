/*
 * Empty abstract class: it declares no members and cannot be instantiated directly.
 */
package com.obvora.internal.features.settings.use_case.actions;

public abstract class PulsateSettingsAction {}
