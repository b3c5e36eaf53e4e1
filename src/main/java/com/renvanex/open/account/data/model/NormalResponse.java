/*
 * Declares no fields or methods, so it carries no data.
 */
package com.renvanex.open.account.data.model;

public class NormalResponse {
}
