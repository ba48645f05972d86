/*
 * Empty callbacks that take either a String or no argument, used to fill callback parameters with
 * actions that do nothing.
 */
package com.ellerix.mine

private object LoginRoutePreviewAction2 : (String) -> Unit {
    override fun invoke(it: String) {}
}

private object LoginRoutePreviewAction3 : () -> Unit {
    override fun invoke() {}
}

private object LoginRoutePreviewAction4 : () -> Unit {
    override fun invoke() {}
}

private object LoginRoutePreviewAction5 : (String) -> Unit {
    override fun invoke(it: String) {}
}
