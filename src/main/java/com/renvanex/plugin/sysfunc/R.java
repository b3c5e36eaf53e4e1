package com.renvanex.plugin.sysfunc;

public final class R
{
}
