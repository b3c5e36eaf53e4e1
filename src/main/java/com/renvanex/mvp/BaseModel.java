package com.renvanex.mvp;

/**
 *  Base interface for the model layer. Basically just a marker
 */
public interface BaseModel {

}
