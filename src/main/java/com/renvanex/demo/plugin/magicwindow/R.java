package com.renvanex.demo.plugin.magicwindow;

public  final class R {

}
