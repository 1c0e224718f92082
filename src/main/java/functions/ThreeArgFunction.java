/*
 * Function type taking three Object arguments and returning an Object.
 */
package functions;

import functiontypes.FunctionType;

public interface ThreeArgFunction extends FunctionType {
    Object invoke(Object o1, Object o2, Object o3);
}
