/*
 * Function type taking no arguments and returning an Object.
 */
package functions;

import functiontypes.FunctionType;

public interface NoArgFunction extends FunctionType {
    Object invoke();
}
