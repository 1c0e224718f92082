/*
 * Empty marker interface that only extends FunctionType, declaring no methods.
 */
package functions;

import functiontypes.FunctionType;

public interface Function19Marker extends FunctionType {}
