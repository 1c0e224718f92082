/*
 * Function type taking two Object arguments and returning an Object.
 */
package functions;

import functiontypes.FunctionType;

public interface TwoArgFunction extends FunctionType {
    Object invoke(Object o1, Object o2);
}
