/*
 * Function type taking four Object arguments and returning an Object.
 */
package functions;

import functiontypes.FunctionType;

public interface FourArgFunction extends FunctionType {
    Object invoke(Object o1, Object o2, Object o3, Object o4);
}
