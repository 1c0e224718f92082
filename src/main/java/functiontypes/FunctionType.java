package functiontypes;

/**
 * The common supertype of the function interfaces in functions; it declares nothing.
 */
public interface FunctionType {}
