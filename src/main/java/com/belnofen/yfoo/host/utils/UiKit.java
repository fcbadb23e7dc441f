package com.belnofen.yfoo.host.utils;

/** Same main-thread poster as com.belnofen.security.util.UiKit. */
public class UiKit extends com.belnofen.security.util.UiKit {
}
