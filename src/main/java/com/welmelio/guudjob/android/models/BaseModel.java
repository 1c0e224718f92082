/*
 * Empty abstract base type with no fields or methods.
 */
package com.welmelio.guudjob.android.models;

public abstract class BaseModel {
}
