/*
 * Adds a success callback that carries no data to the failure one.
 */
package com.renvanex.passport;

public interface IResult extends IFailure {
    void onSuccess();
}
