/*
 * Supplies 25 Mapper objects whose apply hands back its argument unchanged: the very same
 * reference, and null for null. Class initialization first builds the single INSTANCE, then calls
 * its createMapper once for each static field, so every field holds its own anonymous object. The
 * static getters just read those fields, so a given getter returns the same object on every call.
 * All allocation happens once, when the class is first initialized.
 */
package app.resources;

public final class IdentityMappers {
    /**
     * Has to stay above the mapper fields. Static initializers run top to bottom and each of them
     * calls a method on INSTANCE, so moving this line lower would hit a null reference and fail
     * class initialization with ExceptionInInitializerError.
     */
    public static final IdentityMappers INSTANCE = new IdentityMappers();

    /**
     * Each field holds a separate object, so getMapperB() != getMapperC() although both behave
     * alike; code that compares mappers with == or uses them as map keys will treat them as
     * distinct.
     */
    private static Mapper mapperB = IdentityMappers.INSTANCE.createMapper();
    private static Mapper mapperC = IdentityMappers.INSTANCE.createMapper();
    private static Mapper mapperD = IdentityMappers.INSTANCE.createMapper();
    private static Mapper mapperE = IdentityMappers.INSTANCE.createMapper();
    private static Mapper mapperF = IdentityMappers.INSTANCE.createMapper();
    private static Mapper mapperG = IdentityMappers.INSTANCE.createMapper();
    private static Mapper mapperH = IdentityMappers.INSTANCE.createMapper();
    private static Mapper mapperI = IdentityMappers.INSTANCE.createMapper();
    private static Mapper mapperJ = IdentityMappers.INSTANCE.createMapper();
    private static Mapper mapperK = IdentityMappers.INSTANCE.createMapper();
    private static Mapper mapperL = IdentityMappers.INSTANCE.createMapper();
    private static Mapper mapperM = IdentityMappers.INSTANCE.createMapper();
    private static Mapper mapperN = IdentityMappers.INSTANCE.createMapper();
    private static Mapper mapperO = IdentityMappers.INSTANCE.createMapper();
    private static Mapper mapperP = IdentityMappers.INSTANCE.createMapper();
    private static Mapper mapperQ = IdentityMappers.INSTANCE.createMapper();
    private static Mapper mapperR = IdentityMappers.INSTANCE.createMapper();
    private static Mapper mapperS = IdentityMappers.INSTANCE.createMapper();
    private static Mapper mapperT = IdentityMappers.INSTANCE.createMapper();
    private static Mapper mapperU = IdentityMappers.INSTANCE.createMapper();
    private static Mapper mapperV = IdentityMappers.INSTANCE.createMapper();
    private static Mapper mapperW = IdentityMappers.INSTANCE.createMapper();
    private static Mapper mapperX = IdentityMappers.INSTANCE.createMapper();
    private static Mapper mapperY = IdentityMappers.INSTANCE.createMapper();
    private static Mapper mapperZ = IdentityMappers.INSTANCE.createMapper();

    /**
     * Returns the stored object itself; no new mapper is created per call.
     */
    public static final Mapper getMapperX() {
        return IdentityMappers.mapperX;
    }

    public static final Mapper getMapperB() {
        return IdentityMappers.mapperB;
    }

    public static final Mapper getMapperK() {
        return IdentityMappers.mapperK;
    }

    public static final Mapper getMapperC() {
        return IdentityMappers.mapperC;
    }

    public static final Mapper getMapperW() {
        return IdentityMappers.mapperW;
    }

    public static final Mapper getMapperI() {
        return IdentityMappers.mapperI;
    }

    public static final Mapper getMapperO() {
        return IdentityMappers.mapperO;
    }

    public static final Mapper getMapperL() {
        return IdentityMappers.mapperL;
    }

    public static final Mapper getMapperM() {
        return IdentityMappers.mapperM;
    }

    public static final Mapper getMapperF() {
        return IdentityMappers.mapperF;
    }

    public static final Mapper getMapperQ() {
        return IdentityMappers.mapperQ;
    }

    public static final Mapper getMapperE() {
        return IdentityMappers.mapperE;
    }

    public static final Mapper getMapperD() {
        return IdentityMappers.mapperD;
    }

    public static final Mapper getMapperN() {
        return IdentityMappers.mapperN;
    }

    public static final Mapper getMapperG() {
        return IdentityMappers.mapperG;
    }

    public static final Mapper getMapperS() {
        return IdentityMappers.mapperS;
    }

    public static final Mapper getMapperT() {
        return IdentityMappers.mapperT;
    }

    public static final Mapper getMapperJ() {
        return IdentityMappers.mapperJ;
    }

    public static final Mapper getMapperP() {
        return IdentityMappers.mapperP;
    }

    public static final Mapper getMapperU() {
        return IdentityMappers.mapperU;
    }

    public static final Mapper getMapperH() {
        return IdentityMappers.mapperH;
    }

    /**
     * Allocates a new anonymous Mapper on every call; as an inner object created in an instance
     * method, it also keeps a reference to INSTANCE, the only IdentityMappers ever built.
     */
    private final Mapper createMapper() {
        return (Mapper)(new Mapper() {
            public Object apply(Object input) {
                // Delegates to identity, so apply never alters, copies or rejects its input.
                return IdentityMappers.identity(input);
            }
        });
    }

    private static final Object identity(Object input) {
        return input;
    }

    /**
     * Private so that INSTANCE stays the sole instance; outside code cannot create another.
     */
    private IdentityMappers() {
    }
}
