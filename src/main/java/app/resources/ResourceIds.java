/*
 * Holds 226 int constants and nothing else: no methods and no logic. Each is a static final int
 * set by a literal, so it is a compile-time constant that javac copies into every class
 * referencing it; a changed value reaches those classes only after they are recompiled. All values
 * are distinct and strictly ascending in this order: bare names a to z, then A to Z, then the same
 * two runs for suffix 0, suffix 1 and suffix 2, and finally a3 to r3.
 */
package app.resources;

/**
 * Abstract with no abstract methods and no declared constructor, so it cannot be instantiated
 * directly but can still be subclassed, which lets a subclass use these names unqualified; every
 * member is static, so no instance is ever needed to read them.
 */
public abstract class ResourceIds {
    /**
     * As constant expressions these can serve as switch case labels, and since no two values
     * repeat, a switch over several of them will not hit a duplicate-label compile error.
     */
    public static final int resIdA = 2131362056;
    /**
     * Within one letter the suffixes rise in order: A is 2131362056, A0 2131362650, A1 2131363030
     * and A2 2131363424.
     */
    public static final int resIdA0 = 2131362650;
    public static final int resIdA1 = 2131363030;
    public static final int resIdA2 = 2131363424;
    /**
     * Gaps between neighbours are uneven: A to B is 4 (2131362056 to 2131362060), but B to C is
     * 11. No constant can be derived from another by a fixed offset, so always reference the named
     * field.
     */
    public static final int resIdB = 2131362060;
    public static final int resIdB0 = 2131362653;
    public static final int resIdB1 = 2131363032;
    public static final int resIdB2 = 2131363425;
    public static final int resIdC = 2131362071;
    public static final int resIdC0 = 2131362654;
    public static final int resIdC1 = 2131363033;
    public static final int resIdC2 = 2131363426;
    public static final int resIdD = 2131362072;
    public static final int resIdD0 = 2131362655;
    public static final int resIdD1 = 2131363034;
    public static final int resIdD2 = 2131363427;
    public static final int resIdE = 2131362078;
    public static final int resIdE0 = 2131362656;
    public static final int resIdE1 = 2131363035;
    public static final int resIdE2 = 2131363431;
    public static final int resIdF = 2131362106;
    public static final int resIdF0 = 2131362657;
    public static final int resIdF1 = 2131363036;
    public static final int resIdF2 = 2131363432;
    public static final int resIdG = 2131362107;
    public static final int resIdG0 = 2131362671;
    public static final int resIdG1 = 2131363037;
    public static final int resIdG2 = 2131363433;
    public static final int resIdH = 2131362108;
    public static final int resIdH0 = 2131362672;
    public static final int resIdH1 = 2131363038;
    public static final int resIdH2 = 2131363435;
    public static final int resIdI = 2131362109;
    public static final int resIdI0 = 2131362673;
    public static final int resIdI1 = 2131363040;
    public static final int resIdI2 = 2131363437;
    public static final int resIdJ = 2131362110;
    public static final int resIdJ0 = 2131362686;
    public static final int resIdJ1 = 2131363041;
    public static final int resIdJ2 = 2131363443;
    public static final int resIdK = 2131362111;
    public static final int resIdK0 = 2131362690;
    public static final int resIdK1 = 2131363044;
    public static final int resIdK2 = 2131363449;
    public static final int resIdL = 2131362163;
    public static final int resIdL0 = 2131362691;
    public static final int resIdL1 = 2131363057;
    public static final int resIdL2 = 2131363451;
    public static final int resIdM = 2131362164;
    public static final int resIdM0 = 2131362693;
    public static final int resIdM1 = 2131363058;
    public static final int resIdM2 = 2131363534;
    public static final int resIdN = 2131362165;
    public static final int resIdN0 = 2131362717;
    public static final int resIdN1 = 2131363059;
    public static final int resIdN2 = 2131363535;
    public static final int resIdO = 2131362168;
    public static final int resIdO0 = 2131362731;
    public static final int resIdO1 = 2131363085;
    public static final int resIdO2 = 2131363536;
    public static final int resIdP = 2131362169;
    public static final int resIdP0 = 2131362734;
    public static final int resIdP1 = 2131363118;
    public static final int resIdP2 = 2131363585;
    public static final int resIdQ = 2131362171;
    public static final int resIdQ0 = 2131362738;
    public static final int resIdQ1 = 2131363119;
    public static final int resIdQ2 = 2131363586;
    public static final int resIdR = 2131362177;
    public static final int resIdR0 = 2131362765;
    public static final int resIdR1 = 2131363120;
    public static final int resIdR2 = 2131363589;
    /**
     * Another uneven step: R is 2131362177 and S is 2131362315, a jump of 138 between adjacent
     * letters.
     */
    public static final int resIdS = 2131362315;
    public static final int resIdS0 = 2131362767;
    public static final int resIdS1 = 2131363121;
    public static final int resIdS2 = 2131363590;
    public static final int resIdT = 2131362316;
    public static final int resIdT0 = 2131362769;
    public static final int resIdT1 = 2131363122;
    public static final int resIdT2 = 2131363593;
    public static final int resIdU = 2131362317;
    public static final int resIdU0 = 2131362772;
    public static final int resIdU1 = 2131363127;
    public static final int resIdU2 = 2131363608;
    public static final int resIdV = 2131362322;
    public static final int resIdV0 = 2131362813;
    public static final int resIdV1 = 2131363140;
    public static final int resIdV2 = 2131363610;
    public static final int resIdW = 2131362323;
    public static final int resIdW0 = 2131362814;
    public static final int resIdW1 = 2131363151;
    public static final int resIdW2 = 2131363620;
    public static final int resIdX = 2131362325;
    public static final int resIdX0 = 2131362852;
    public static final int resIdX1 = 2131363172;
    public static final int resIdX2 = 2131363639;
    public static final int resIdY = 2131362326;
    public static final int resIdY0 = 2131362853;
    public static final int resIdY1 = 2131363218;
    public static final int resIdY2 = 2131363640;
    /**
     * Z, at 2131362327, ends the bare uppercase run exactly one below a0, at 2131362328, where the
     * suffix-0 lowercase run begins.
     */
    public static final int resIdZ = 2131362327;
    public static final int resIdZ0 = 2131362854;
    public static final int resIdZ1 = 2131363308;
    public static final int resIdZ2 = 2131363641;
    /**
     * resIda, at 2131361853, is the smallest value in the class and resIdr3, at 2131363850, the
     * largest, a span of 1997. All values sit well below the int maximum of 2147483647, so none is
     * negative and subtracting any two cannot overflow.
     */
    public static final int resIda = 2131361853;
    public static final int resIda0 = 2131362328;
    public static final int resIda1 = 2131362870;
    public static final int resIda2 = 2131363309;
    /**
     * The suffix-3 run starts here: a3, at 2131363642, is one above Z2, at 2131363641, and only
     * lowercase a through r carry a suffix 3.
     */
    public static final int resIda3 = 2131363642;
    public static final int resIdb = 2131361921;
    public static final int resIdb0 = 2131362329;
    public static final int resIdb1 = 2131362871;
    public static final int resIdb2 = 2131363327;
    public static final int resIdb3 = 2131363760;
    public static final int resIdc = 2131361922;
    public static final int resIdc0 = 2131362330;
    public static final int resIdc1 = 2131362874;
    public static final int resIdc2 = 2131363328;
    public static final int resIdc3 = 2131363765;
    public static final int resIdd = 2131361925;
    public static final int resIdd0 = 2131362331;
    public static final int resIdd1 = 2131362875;
    public static final int resIdd2 = 2131363331;
    public static final int resIdd3 = 2131363766;
    public static final int resIde = 2131361926;
    public static final int resIde0 = 2131362348;
    public static final int resIde1 = 2131362882;
    public static final int resIde2 = 2131363351;
    public static final int resIde3 = 2131363781;
    public static final int resIdf = 2131361927;
    public static final int resIdf0 = 2131362375;
    public static final int resIdf1 = 2131362894;
    public static final int resIdf2 = 2131363352;
    public static final int resIdf3 = 2131363790;
    public static final int resIdg = 2131361928;
    public static final int resIdg0 = 2131362444;
    public static final int resIdg1 = 2131362895;
    public static final int resIdg2 = 2131363353;
    public static final int resIdg3 = 2131363792;
    public static final int resIdh = 2131361929;
    public static final int resIdh0 = 2131362446;
    public static final int resIdh1 = 2131362896;
    public static final int resIdh2 = 2131363354;
    public static final int resIdh3 = 2131363794;
    public static final int resIdi = 2131361930;
    public static final int resIdi0 = 2131362523;
    public static final int resIdi1 = 2131362901;
    public static final int resIdi2 = 2131363355;
    public static final int resIdi3 = 2131363795;
    public static final int resIdj = 2131361931;
    public static final int resIdj0 = 2131362525;
    public static final int resIdj1 = 2131362902;
    public static final int resIdj2 = 2131363373;
    public static final int resIdj3 = 2131363796;
    public static final int resIdk = 2131361933;
    public static final int resIdk0 = 2131362526;
    public static final int resIdk1 = 2131362903;
    public static final int resIdk2 = 2131363381;
    public static final int resIdk3 = 2131363816;
    public static final int resIdl = 2131361940;
    public static final int resIdl0 = 2131362527;
    public static final int resIdl1 = 2131362962;
    public static final int resIdl2 = 2131363384;
    public static final int resIdl3 = 2131363830;
    public static final int resIdm = 2131361941;
    public static final int resIdm0 = 2131362528;
    public static final int resIdm1 = 2131362963;
    public static final int resIdm2 = 2131363389;
    public static final int resIdm3 = 2131363831;
    public static final int resIdn = 2131361943;
    public static final int resIdn0 = 2131362599;
    public static final int resIdn1 = 2131363008;
    public static final int resIdn2 = 2131363390;
    public static final int resIdn3 = 2131363836;
    public static final int resIdo = 2131361944;
    public static final int resIdo0 = 2131362600;
    public static final int resIdo1 = 2131363009;
    public static final int resIdo2 = 2131363391;
    public static final int resIdo3 = 2131363837;
    public static final int resIdp = 2131361945;
    public static final int resIdp0 = 2131362601;
    public static final int resIdp1 = 2131363012;
    public static final int resIdp2 = 2131363392;
    public static final int resIdp3 = 2131363838;
    public static final int resIdq = 2131361960;
    public static final int resIdq0 = 2131362602;
    public static final int resIdq1 = 2131363013;
    public static final int resIdq2 = 2131363393;
    public static final int resIdq3 = 2131363840;
    public static final int resIdr = 2131361963;
    public static final int resIdr0 = 2131362603;
    public static final int resIdr1 = 2131363014;
    public static final int resIdr2 = 2131363411;
    /**
     * r3 ends the suffix-3 run and holds the largest value in the class.
     */
    public static final int resIdr3 = 2131363850;
    /**
     * From s onward each lowercase letter has four names, the bare name plus suffixes 0 to 2, the
     * same set every uppercase letter has.
     */
    public static final int resIds = 2131361967;
    public static final int resIds0 = 2131362605;
    public static final int resIds1 = 2131363015;
    public static final int resIds2 = 2131363412;
    public static final int resIdt = 2131361987;
    public static final int resIdt0 = 2131362606;
    public static final int resIdt1 = 2131363018;
    public static final int resIdt2 = 2131363416;
    public static final int resIdu = 2131362029;
    public static final int resIdu0 = 2131362607;
    public static final int resIdu1 = 2131363020;
    public static final int resIdu2 = 2131363417;
    public static final int resIdv = 2131362032;
    public static final int resIdv0 = 2131362612;
    public static final int resIdv1 = 2131363021;
    public static final int resIdv2 = 2131363418;
    public static final int resIdw = 2131362049;
    public static final int resIdw0 = 2131362613;
    public static final int resIdw1 = 2131363023;
    public static final int resIdw2 = 2131363419;
    public static final int resIdx = 2131362050;
    public static final int resIdx0 = 2131362634;
    public static final int resIdx1 = 2131363024;
    public static final int resIdx2 = 2131363420;
    public static final int resIdy = 2131362051;
    public static final int resIdy0 = 2131362648;
    public static final int resIdy1 = 2131363026;
    public static final int resIdy2 = 2131363421;
    public static final int resIdz = 2131362052;
    public static final int resIdz0 = 2131362649;
    public static final int resIdz1 = 2131363029;
    /**
     * z2, at 2131363422, closes the lowercase suffix-2 run; A2 follows at 2131363424, a gap of 2,
     * since the values are not consecutive.
     */
    public static final int resIdz2 = 2131363422;
}
