package com.dornetec.commons;

/** The animation loader of the sweet-alert library (cn.pedant.SweetAlert): static loadAnimation(Context, int). */
public class OptAnimationLoader extends cn.pedant.SweetAlert.OptAnimationLoader {
}
