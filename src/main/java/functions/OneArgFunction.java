/*
 * Function type taking one Object argument and returning an Object.
 */
package functions;

import functiontypes.FunctionType;

public interface OneArgFunction extends FunctionType {
    Object invoke(Object o1);
}
