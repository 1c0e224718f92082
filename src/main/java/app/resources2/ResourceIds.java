/*
 * Keeps a fixed set of int view identifiers as static final fields of an abstract class, so
 * callers read them through the class name and never need an instance. There are two kinds of
 * field. The literal ids carry names that repeat their own numbers and sit in short
 * blank-line-separated rows. The named ids take their values from same-named fields under the
 * imported id group rather than spelling out a number. No method exists and every field is final,
 * so there is no call order to keep and nothing shared can change after class initialisation.
 */
package app.resources2;

import com.welmelio.guudjob.R;

// Android view id constants.
public abstract class ResourceIds {

/**
 * As written, each numbered constant repeats its value in its name, for example ID_2131361998
 * holds 2131361998. Keep the two in step whenever one is edited, because callers that pick a
 * constant by name would otherwise get a different number than the name promises. A side effect of
 * the rule is that two literal constants can never share a value: they would need the same field
 * name, which the compiler rejects as a duplicate.
 */
public static final int ID_2131361998 = 2131361998;
public static final int ID_2131362194 = 2131362194;
public static final int ID_2131362373 = 2131362373;
public static final int ID_2131362510 = 2131362510;
public static final int ID_2131362784 = 2131362784;
public static final int ID_2131363217 = 2131363217;
public static final int ID_2131363339 = 2131363339;
public static final int ID_2131363681 = 2131363681;

/**
 * Rows are split by blank lines and, in the rows of eight such as this one, the values rise from
 * the first line to the last, for instance 2131361999, then 2131362195, up to 2131363682. The
 * order does not matter to Java; it only keeps the list readable. Put a new constant in a row
 * where it keeps that rising order rather than appending it at the end.
 */
public static final int ID_2131361999 = 2131361999;
public static final int ID_2131362195 = 2131362195;
public static final int ID_2131362403 = 2131362403;
public static final int ID_2131362513 = 2131362513;
public static final int ID_2131362789 = 2131362789;
public static final int ID_2131363219 = 2131363219;
public static final int ID_2131363340 = 2131363340;
public static final int ID_2131363682 = 2131363682;

public static final int ID_2131362000 = 2131362000;
public static final int ID_2131362196 = 2131362196;
public static final int ID_2131362407 = 2131362407;
public static final int ID_2131362514 = 2131362514;
public static final int ID_2131362793 = 2131362793;
public static final int ID_2131363229 = 2131363229;
public static final int ID_2131363344 = 2131363344;
public static final int ID_2131363683 = 2131363683;

public static final int ID_2131362001 = 2131362001;
public static final int ID_2131362197 = 2131362197;
public static final int ID_2131362408 = 2131362408;
public static final int ID_2131362515 = 2131362515;
public static final int ID_2131362794 = 2131362794;
public static final int ID_2131363234 = 2131363234;
public static final int ID_2131363346 = 2131363346;
public static final int ID_2131363684 = 2131363684;

/**
 * A static final int set from a literal is a compile-time constant. Java copies its value into
 * every class that reads it and allows it as a case label in a switch. If a value here changes,
 * classes compiled against the old value keep the old number until they are recompiled too.
 */
public static final int ID_2131362003 = 2131362003;
public static final int ID_2131362198 = 2131362198;
public static final int ID_2131362412 = 2131362412;
public static final int ID_2131362516 = 2131362516;
public static final int ID_2131362797 = 2131362797;
public static final int ID_2131363235 = 2131363235;
public static final int ID_2131363347 = 2131363347;
public static final int ID_2131363685 = 2131363685;

public static final int ID_2131362004 = 2131362004;
public static final int ID_2131362200 = 2131362200;
public static final int ID_2131362413 = 2131362413;
public static final int ID_2131362517 = 2131362517;
public static final int ID_2131362855 = 2131362855;
public static final int ID_2131363236 = 2131363236;
public static final int ID_2131363348 = 2131363348;
public static final int ID_2131363687 = 2131363687;

public static final int ID_2131362005 = 2131362005;
public static final int ID_2131362202 = 2131362202;
public static final int ID_2131362414 = 2131362414;
public static final int ID_2131362518 = 2131362518;
public static final int ID_2131362856 = 2131362856;
public static final int ID_2131363237 = 2131363237;
public static final int ID_2131363349 = 2131363349;
public static final int ID_2131363688 = 2131363688;

public static final int ID_2131362006 = 2131362006;
public static final int ID_2131362207 = 2131362207;
public static final int ID_2131362417 = 2131362417;
public static final int ID_2131362519 = 2131362519;
public static final int ID_2131362862 = 2131362862;
public static final int ID_2131363244 = 2131363244;
public static final int ID_2131363357 = 2131363357;
public static final int ID_2131363689 = 2131363689;

public static final int ID_2131362008 = 2131362008;
public static final int ID_2131362212 = 2131362212;
public static final int ID_2131362419 = 2131362419;
public static final int ID_2131362521 = 2131362521;
public static final int ID_2131362863 = 2131362863;
public static final int ID_2131363246 = 2131363246;
public static final int ID_2131363391 = 2131363391;
public static final int ID_2131363694 = 2131363694;

public static final int ID_2131362010 = 2131362010;
public static final int ID_2131362213 = 2131362213;
public static final int ID_2131362420 = 2131362420;
public static final int ID_2131362522 = 2131362522;
public static final int ID_2131362864 = 2131362864;
public static final int ID_2131363247 = 2131363247;
public static final int ID_2131363394 = 2131363394;
public static final int ID_2131363695 = 2131363695;

public static final int ID_2131362011 = 2131362011;
public static final int ID_2131362215 = 2131362215;
public static final int ID_2131362425 = 2131362425;
public static final int ID_2131362530 = 2131362530;
public static final int ID_2131362865 = 2131362865;
public static final int ID_2131363248 = 2131363248;
public static final int ID_2131363396 = 2131363396;
public static final int ID_2131363700 = 2131363700;

public static final int ID_2131362012 = 2131362012;
public static final int ID_2131362218 = 2131362218;
public static final int ID_2131362430 = 2131362430;
public static final int ID_2131362531 = 2131362531;
public static final int ID_2131362890 = 2131362890;
public static final int ID_2131363249 = 2131363249;
public static final int ID_2131363397 = 2131363397;
public static final int ID_2131363703 = 2131363703;

public static final int ID_2131362013 = 2131362013;
public static final int ID_2131362223 = 2131362223;
public static final int ID_2131362433 = 2131362433;
public static final int ID_2131362532 = 2131362532;
public static final int ID_2131362904 = 2131362904;
public static final int ID_2131363250 = 2131363250;
public static final int ID_2131363398 = 2131363398;
public static final int ID_2131363707 = 2131363707;

public static final int ID_2131362014 = 2131362014;
public static final int ID_2131362228 = 2131362228;
public static final int ID_2131362436 = 2131362436;
public static final int ID_2131362591 = 2131362591;
public static final int ID_2131362915 = 2131362915;
public static final int ID_2131363256 = 2131363256;
public static final int ID_2131363413 = 2131363413;
public static final int ID_2131363712 = 2131363712;

public static final int ID_2131362015 = 2131362015;
public static final int ID_2131362229 = 2131362229;
public static final int ID_2131362437 = 2131362437;
public static final int ID_2131362593 = 2131362593;
public static final int ID_2131362917 = 2131362917;
public static final int ID_2131363258 = 2131363258;
public static final int ID_2131363429 = 2131363429;
public static final int ID_2131363713 = 2131363713;

public static final int ID_2131362016 = 2131362016;
public static final int ID_2131362231 = 2131362231;
public static final int ID_2131362439 = 2131362439;
public static final int ID_2131362594 = 2131362594;
public static final int ID_2131362922 = 2131362922;
public static final int ID_2131363259 = 2131363259;
public static final int ID_2131363441 = 2131363441;
public static final int ID_2131363714 = 2131363714;

public static final int ID_2131362018 = 2131362018;
public static final int ID_2131362234 = 2131362234;
public static final int ID_2131362442 = 2131362442;
public static final int ID_2131362595 = 2131362595;
public static final int ID_2131362923 = 2131362923;
public static final int ID_2131363260 = 2131363260;
public static final int ID_2131363490 = 2131363490;
public static final int ID_2131363715 = 2131363715;

public static final int ID_2131362019 = 2131362019;
public static final int ID_2131362235 = 2131362235;
public static final int ID_2131362443 = 2131362443;
public static final int ID_2131362598 = 2131362598;
public static final int ID_2131362924 = 2131362924;
public static final int ID_2131363262 = 2131363262;
public static final int ID_2131363505 = 2131363505;
public static final int ID_2131363716 = 2131363716;

public static final int ID_2131362020 = 2131362020;
public static final int ID_2131362237 = 2131362237;
public static final int ID_2131362447 = 2131362447;
public static final int ID_2131362632 = 2131362632;
public static final int ID_2131362926 = 2131362926;
public static final int ID_2131363263 = 2131363263;
public static final int ID_2131363506 = 2131363506;
public static final int ID_2131363717 = 2131363717;

public static final int ID_2131362053 = 2131362053;
public static final int ID_2131362240 = 2131362240;
public static final int ID_2131362451 = 2131362451;
public static final int ID_2131362641 = 2131362641;
public static final int ID_2131362928 = 2131362928;
public static final int ID_2131363264 = 2131363264;
public static final int ID_2131363507 = 2131363507;
public static final int ID_2131363718 = 2131363718;

public static final int ID_2131362054 = 2131362054;
public static final int ID_2131362242 = 2131362242;
public static final int ID_2131362452 = 2131362452;
public static final int ID_2131362642 = 2131362642;
public static final int ID_2131362944 = 2131362944;
public static final int ID_2131363265 = 2131363265;
public static final int ID_2131363508 = 2131363508;
public static final int ID_2131363719 = 2131363719;

public static final int ID_2131362057 = 2131362057;
public static final int ID_2131362243 = 2131362243;
public static final int ID_2131362453 = 2131362453;
public static final int ID_2131362663 = 2131362663;
public static final int ID_2131362946 = 2131362946;
public static final int ID_2131363266 = 2131363266;
public static final int ID_2131363509 = 2131363509;
public static final int ID_2131363722 = 2131363722;

public static final int ID_2131362066 = 2131362066;
public static final int ID_2131362246 = 2131362246;
public static final int ID_2131362454 = 2131362454;
public static final int ID_2131362664 = 2131362664;
public static final int ID_2131362949 = 2131362949;
public static final int ID_2131363269 = 2131363269;
public static final int ID_2131363510 = 2131363510;
public static final int ID_2131363723 = 2131363723;

public static final int ID_2131362067 = 2131362067;
public static final int ID_2131362248 = 2131362248;
public static final int ID_2131362456 = 2131362456;
public static final int ID_2131362676 = 2131362676;
public static final int ID_2131362960 = 2131362960;
public static final int ID_2131363272 = 2131363272;
public static final int ID_2131363511 = 2131363511;
public static final int ID_2131363725 = 2131363725;

public static final int ID_2131362074 = 2131362074;
public static final int ID_2131362249 = 2131362249;
public static final int ID_2131362457 = 2131362457;
public static final int ID_2131362677 = 2131362677;
public static final int ID_2131362988 = 2131362988;
public static final int ID_2131363276 = 2131363276;
public static final int ID_2131363540 = 2131363540;
public static final int ID_2131363726 = 2131363726;

public static final int ID_2131362112 = 2131362112;
public static final int ID_2131362250 = 2131362250;
public static final int ID_2131362458 = 2131362458;
public static final int ID_2131362678 = 2131362678;
public static final int ID_2131363022 = 2131363022;
public static final int ID_2131363277 = 2131363277;
public static final int ID_2131363541 = 2131363541;
public static final int ID_2131363727 = 2131363727;

/**
 * From this row on, the rows hold nine constants instead of eight, and this line holds the
 * smallest literal value in the file, 2131361811. Within the row the values still rise, ending at
 * 2131363728, so the wider row does not break the ordering used elsewhere.
 */
public static final int ID_2131361811 = 2131361811;
public static final int ID_2131362114 = 2131362114;
public static final int ID_2131362251 = 2131362251;
public static final int ID_2131362461 = 2131362461;
public static final int ID_2131362686 = 2131362686;
public static final int ID_2131363086 = 2131363086;
public static final int ID_2131363278 = 2131363278;
public static final int ID_2131363543 = 2131363543;
public static final int ID_2131363728 = 2131363728;

public static final int ID_2131361845 = 2131361845;
public static final int ID_2131362121 = 2131362121;
public static final int ID_2131362252 = 2131362252;
public static final int ID_2131362462 = 2131362462;
public static final int ID_2131362698 = 2131362698;
public static final int ID_2131363099 = 2131363099;
public static final int ID_2131363279 = 2131363279;
public static final int ID_2131363544 = 2131363544;
public static final int ID_2131363729 = 2131363729;

public static final int ID_2131361846 = 2131361846;
public static final int ID_2131362126 = 2131362126;
public static final int ID_2131362253 = 2131362253;
public static final int ID_2131362463 = 2131362463;
public static final int ID_2131362699 = 2131362699;
public static final int ID_2131363100 = 2131363100;
public static final int ID_2131363280 = 2131363280;
public static final int ID_2131363546 = 2131363546;
public static final int ID_2131363730 = 2131363730;

public static final int ID_2131361847 = 2131361847;
public static final int ID_2131362127 = 2131362127;
public static final int ID_2131362255 = 2131362255;
public static final int ID_2131362467 = 2131362467;
public static final int ID_2131362700 = 2131362700;
public static final int ID_2131363101 = 2131363101;
public static final int ID_2131363281 = 2131363281;
public static final int ID_2131363548 = 2131363548;
public static final int ID_2131363735 = 2131363735;

public static final int ID_2131361848 = 2131361848;
public static final int ID_2131362128 = 2131362128;
public static final int ID_2131362256 = 2131362256;
public static final int ID_2131362470 = 2131362470;
public static final int ID_2131362701 = 2131362701;
public static final int ID_2131363102 = 2131363102;
public static final int ID_2131363288 = 2131363288;
public static final int ID_2131363601 = 2131363601;
public static final int ID_2131363737 = 2131363737;

public static final int ID_2131361851 = 2131361851;
public static final int ID_2131362129 = 2131362129;
public static final int ID_2131362257 = 2131362257;
public static final int ID_2131362472 = 2131362472;
public static final int ID_2131362704 = 2131362704;
public static final int ID_2131363128 = 2131363128;
public static final int ID_2131363289 = 2131363289;
public static final int ID_2131363602 = 2131363602;
public static final int ID_2131363741 = 2131363741;

public static final int ID_2131361895 = 2131361895;
public static final int ID_2131362130 = 2131362130;
public static final int ID_2131362259 = 2131362259;
public static final int ID_2131362473 = 2131362473;
public static final int ID_2131362705 = 2131362705;
public static final int ID_2131363129 = 2131363129;
public static final int ID_2131363290 = 2131363290;
public static final int ID_2131363603 = 2131363603;
public static final int ID_2131363748 = 2131363748;

public static final int ID_2131361903 = 2131361903;
public static final int ID_2131362133 = 2131362133;
public static final int ID_2131362260 = 2131362260;
public static final int ID_2131362475 = 2131362475;
public static final int ID_2131362725 = 2131362725;
public static final int ID_2131363132 = 2131363132;
public static final int ID_2131363303 = 2131363303;
public static final int ID_2131363607 = 2131363607;
public static final int ID_2131363749 = 2131363749;

public static final int ID_2131361904 = 2131361904;
public static final int ID_2131362134 = 2131362134;
public static final int ID_2131362264 = 2131362264;
public static final int ID_2131362476 = 2131362476;
public static final int ID_2131362729 = 2131362729;
public static final int ID_2131363149 = 2131363149;
public static final int ID_2131363305 = 2131363305;
public static final int ID_2131363616 = 2131363616;
public static final int ID_2131363750 = 2131363750;

public static final int ID_2131361939 = 2131361939;
public static final int ID_2131362136 = 2131362136;
public static final int ID_2131362265 = 2131362265;
public static final int ID_2131362477 = 2131362477;
public static final int ID_2131362732 = 2131362732;
public static final int ID_2131363150 = 2131363150;
public static final int ID_2131363311 = 2131363311;
public static final int ID_2131363620 = 2131363620;
public static final int ID_2131363751 = 2131363751;

public static final int ID_2131361942 = 2131361942;
public static final int ID_2131362137 = 2131362137;
public static final int ID_2131362267 = 2131362267;
public static final int ID_2131362479 = 2131362479;
public static final int ID_2131362740 = 2131362740;
public static final int ID_2131363165 = 2131363165;
public static final int ID_2131363313 = 2131363313;
public static final int ID_2131363625 = 2131363625;
public static final int ID_2131363752 = 2131363752;

public static final int ID_2131361953 = 2131361953;
public static final int ID_2131362144 = 2131362144;
public static final int ID_2131362269 = 2131362269;
public static final int ID_2131362481 = 2131362481;
public static final int ID_2131362741 = 2131362741;
public static final int ID_2131363167 = 2131363167;
public static final int ID_2131363314 = 2131363314;
public static final int ID_2131363658 = 2131363658;
public static final int ID_2131363756 = 2131363756;

public static final int ID_2131361958 = 2131361958;
public static final int ID_2131362145 = 2131362145;
public static final int ID_2131362270 = 2131362270;
public static final int ID_2131362484 = 2131362484;
public static final int ID_2131362742 = 2131362742;
public static final int ID_2131363168 = 2131363168;
public static final int ID_2131363315 = 2131363315;
public static final int ID_2131363659 = 2131363659;
public static final int ID_2131363757 = 2131363757;

public static final int ID_2131361968 = 2131361968;
public static final int ID_2131362146 = 2131362146;
public static final int ID_2131362275 = 2131362275;
public static final int ID_2131362491 = 2131362491;
public static final int ID_2131362743 = 2131362743;
public static final int ID_2131363169 = 2131363169;
public static final int ID_2131363317 = 2131363317;
public static final int ID_2131363661 = 2131363661;
public static final int ID_2131363759 = 2131363759;

public static final int ID_2131361985 = 2131361985;
public static final int ID_2131362148 = 2131362148;
public static final int ID_2131362277 = 2131362277;
public static final int ID_2131362492 = 2131362492;
public static final int ID_2131362747 = 2131362747;
public static final int ID_2131363170 = 2131363170;
public static final int ID_2131363318 = 2131363318;
public static final int ID_2131363662 = 2131363662;
public static final int ID_2131363786 = 2131363786;

public static final int ID_2131361986 = 2131361986;
public static final int ID_2131362149 = 2131362149;
public static final int ID_2131362279 = 2131362279;
public static final int ID_2131362493 = 2131362493;
public static final int ID_2131362748 = 2131362748;
public static final int ID_2131363201 = 2131363201;
public static final int ID_2131363319 = 2131363319;
public static final int ID_2131363663 = 2131363663;
public static final int ID_2131363789 = 2131363789;

public static final int ID_2131361987 = 2131361987;
public static final int ID_2131362167 = 2131362167;
public static final int ID_2131362280 = 2131362280;
public static final int ID_2131362494 = 2131362494;
public static final int ID_2131362749 = 2131362749;
public static final int ID_2131363202 = 2131363202;
public static final int ID_2131363320 = 2131363320;
public static final int ID_2131363666 = 2131363666;
public static final int ID_2131363791 = 2131363791;

public static final int ID_2131361988 = 2131361988;
public static final int ID_2131362175 = 2131362175;
public static final int ID_2131362283 = 2131362283;
public static final int ID_2131362495 = 2131362495;
public static final int ID_2131362750 = 2131362750;
public static final int ID_2131363203 = 2131363203;
public static final int ID_2131363321 = 2131363321;
public static final int ID_2131363667 = 2131363667;
/**
 * This row ends with the largest literal value, 2131363851 on the row below. It still fits a Java
 * int, whose maximum is 2147483647, leaving 2147483647 minus 2131363851, that is 16119796, of
 * headroom. A literal above the int maximum would not compile without a long suffix, and a long
 * would no longer fit these int fields.
 */
public static final int ID_2131363850 = 2131363850;

public static final int ID_2131361989 = 2131361989;
public static final int ID_2131362184 = 2131362184;
public static final int ID_2131362285 = 2131362285;
public static final int ID_2131362496 = 2131362496;
public static final int ID_2131362755 = 2131362755;
public static final int ID_2131363205 = 2131363205;
public static final int ID_2131363322 = 2131363322;
public static final int ID_2131363670 = 2131363670;
public static final int ID_2131363851 = 2131363851;

/**
 * The rows drop back to eight constants here and keep rising within each row, 2131361991 up to
 * 2131363671 in this one. The ninth position is simply absent in these rows, so rows differ in
 * length and readers should not assume a fixed count.
 */
public static final int ID_2131361991 = 2131361991;
public static final int ID_2131362185 = 2131362185;
public static final int ID_2131362336 = 2131362336;
public static final int ID_2131362498 = 2131362498;
public static final int ID_2131362756 = 2131362756;
public static final int ID_2131363208 = 2131363208;
public static final int ID_2131363323 = 2131363323;
public static final int ID_2131363671 = 2131363671;

public static final int ID_2131361992 = 2131361992;
public static final int ID_2131362186 = 2131362186;
public static final int ID_2131362337 = 2131362337;
public static final int ID_2131362502 = 2131362502;
public static final int ID_2131362766 = 2131362766;
public static final int ID_2131363209 = 2131363209;
public static final int ID_2131363324 = 2131363324;
public static final int ID_2131363673 = 2131363673;

public static final int ID_2131361993 = 2131361993;
public static final int ID_2131362187 = 2131362187;
public static final int ID_2131362338 = 2131362338;
public static final int ID_2131362503 = 2131362503;
public static final int ID_2131362773 = 2131362773;
public static final int ID_2131363210 = 2131363210;
public static final int ID_2131363325 = 2131363325;
public static final int ID_2131363674 = 2131363674;

public static final int ID_2131361994 = 2131361994;
public static final int ID_2131362188 = 2131362188;
public static final int ID_2131362339 = 2131362339;
public static final int ID_2131362506 = 2131362506;
public static final int ID_2131362774 = 2131362774;
public static final int ID_2131363213 = 2131363213;
public static final int ID_2131363326 = 2131363326;
public static final int ID_2131363675 = 2131363675;

public static final int ID_2131361995 = 2131361995;
public static final int ID_2131362190 = 2131362190;
public static final int ID_2131362341 = 2131362341;
public static final int ID_2131362507 = 2131362507;
public static final int ID_2131362778 = 2131362778;
public static final int ID_2131363214 = 2131363214;
public static final int ID_2131363331 = 2131363331;
public static final int ID_2131363676 = 2131363676;

public static final int ID_2131361996 = 2131361996;
public static final int ID_2131362191 = 2131362191;
public static final int ID_2131362343 = 2131362343;
public static final int ID_2131362508 = 2131362508;
public static final int ID_2131362779 = 2131362779;
public static final int ID_2131363215 = 2131363215;
public static final int ID_2131363333 = 2131363333;
public static final int ID_2131363677 = 2131363677;

public static final int ID_2131361997 = 2131361997;
public static final int ID_2131362192 = 2131362192;
public static final int ID_2131362344 = 2131362344;
public static final int ID_2131362509 = 2131362509;
public static final int ID_2131362783 = 2131362783;
public static final int ID_2131363216 = 2131363216;
public static final int ID_2131363337 = 2131363337;
public static final int ID_2131363680 = 2131363680;

// Named view ids read by the screens: the id resources of the same names.
public static final int CUSTOM_QUESTION_DESCRIPTION_ID = R.id.CUSTOM_QUESTION_DESCRIPTION_ID;
/**
 * Unlike the literal rows above, these fields copy their values from the same-named fields under
 * the imported id group. Whatever numbers they end up with are settled by those fields, not by
 * this class, so nothing here ties them to the literal constants or guarantees they differ from
 * them. If a referenced name is removed or renamed at its source, this line stops compiling. That
 * keeps the two names from drifting apart silently.
 */
public static final int CUSTOM_QUESTION_IMAGE_ID = R.id.CUSTOM_QUESTION_IMAGE_ID;
public static final int CUSTOM_QUESTION_OPTIONS_ID = R.id.CUSTOM_QUESTION_OPTIONS_ID;
public static final int CUSTOM_QUESTION_TITLE_ID = R.id.CUSTOM_QUESTION_TITLE_ID;
public static final int MULTIPLE_QUESTION_OPTIONS_ID = R.id.MULTIPLE_QUESTION_OPTIONS_ID;
public static final int NPS_QUESTION_DESCRIPTION_ID = R.id.NPS_QUESTION_DESCRIPTION_ID;
public static final int NPS_QUESTION_IMAGE_ID = R.id.NPS_QUESTION_IMAGE_ID;
public static final int NPS_QUESTION_TITLE_ID = R.id.NPS_QUESTION_TITLE_ID;
public static final int NPS_SELECTOR_ID = R.id.NPS_SELECTOR_ID;
public static final int QUESTION_LIMIT_ANSWERS_ID = R.id.QUESTION_LIMIT_ANSWERS_ID;
public static final int RATE_SELECTOR_ID = R.id.RATE_SELECTOR_ID;
public static final int RATING_QUESTION_DESCRIPTION_ID = R.id.RATING_QUESTION_DESCRIPTION_ID;
public static final int RATING_QUESTION_IMAGE_ID = R.id.RATING_QUESTION_IMAGE_ID;
public static final int RATING_QUESTION_TITLE_ID = R.id.RATING_QUESTION_TITLE_ID;
/**
 * The field names switch here from upper case to camel case, and later some use underscores,
 * because each name is copied exactly from the field it reads. Keep that one-to-one spelling when
 * adding entries, so a search for a name finds both this constant and its source. Renaming only
 * the left side would break that link for anyone relying on matching names.
 */
public static final int acknowledgeRemoveButton = R.id.acknowledgeRemoveButton;
public static final int add_button = R.id.add_button;
public static final int addressTextView = R.id.addressTextView;
public static final int availablePushSurveysOption = R.id.availablePushSurveysOption;
public static final int avatar = R.id.avatar;
public static final int avatarImage = R.id.avatarImage;
public static final int avatarView = R.id.avatarView;
public static final int backButton = R.id.backButton;
public static final int bottomNavigation = R.id.bottomNavigation;
public static final int btnExit = R.id.btnExit;
public static final int btnNext = R.id.btnNext;
public static final int casperMessage = R.id.casperMessage;
public static final int casperTitle = R.id.casperTitle;
public static final int channelList = R.id.channelList;
public static final int closeButton = R.id.closeButton;
public static final int communicationOption = R.id.communicationOption;
public static final int companyHeaderView = R.id.companyHeaderView;
public static final int companyQuadaLorCreateButton = R.id.companyQuadaLorCreateButton;
public static final int companyQuadaLorRecyclerView = R.id.companyQuadaLorRecyclerView;
public static final int contentScrollView = R.id.contentScrollView;
public static final int countTextView = R.id.countTextView;
public static final int departmentDetailHeader = R.id.departmentDetailHeader;
public static final int departmentDetailToolbar = R.id.departmentDetailToolbar;
public static final int departmentHeaderAddress = R.id.departmentHeaderAddress;
public static final int departmentHeaderCompanyName = R.id.departmentHeaderCompanyName;
public static final int departmentHeaderName = R.id.departmentHeaderName;
public static final int departmentHeaderPhoto = R.id.departmentHeaderPhoto;
public static final int editUserAddEmployeeButton = R.id.editUserAddEmployeeButton;
public static final int editUserAddFreelanceButton = R.id.editUserAddFreelanceButton;
public static final int editUserAddProfessionLayout = R.id.editUserAddProfessionLayout;
public static final int editUserDeleteProfessionButton = R.id.editUserDeleteProfessionButton;
public static final int editUserEditProfessionButton = R.id.editUserEditProfessionButton;
public static final int editUserEditProfessionSpace = R.id.editUserEditProfessionSpace;
public static final int editUserFirstNameEditText = R.id.editUserFirstNameEditText;
public static final int editUserFirstNameInputLayout = R.id.editUserFirstNameInputLayout;
public static final int editUserLoadingView = R.id.editUserLoadingView;
public static final int editUserPhoneEditText = R.id.editUserPhoneEditText;
public static final int editUserPhoneInputLayout = R.id.editUserPhoneInputLayout;
public static final int editUserPicture = R.id.editUserPicture;
public static final int editUserPictureButton = R.id.editUserPictureButton;
public static final int editUserProfessionDescriptionText = R.id.editUserProfessionDescriptionText;
public static final int editUserProfessionInfoText = R.id.editUserProfessionInfoText;
public static final int editUserProfessionLayout = R.id.editUserProfessionLayout;
public static final int editUserProfileSection = R.id.editUserProfileSection;
public static final int editUserReviewLayout = R.id.editUserReviewLayout;
public static final int editUserReviewOptInButton = R.id.editUserReviewOptInButton;
public static final int editUserReviewOptInText = R.id.editUserReviewOptInText;
public static final int editUserScrollView = R.id.editUserScrollView;
public static final int editUserSurnameEditText = R.id.editUserSurnameEditText;
public static final int editUserToolbar = R.id.editUserToolbar;
public static final int emptyResultsText = R.id.emptyResultsText;
public static final int emptyStateMessage = R.id.emptyStateMessage;
public static final int emptyStateTitle = R.id.emptyStateTitle;
public static final int fab = R.id.fab;
public static final int headerGroup = R.id.headerGroup;
public static final int headerProfiles = R.id.headerProfiles;
public static final int headerText = R.id.headerText;
public static final int iconView = R.id.iconView;
public static final int infoText = R.id.infoText;
public static final int inplaceGroup = R.id.inplaceGroup;
public static final int inplaceLayout = R.id.inplaceLayout;
public static final int keepLearningOption = R.id.keepLearningOption;
public static final int likeView = R.id.likeView;
public static final int loadingLayout = R.id.loadingLayout;
public static final int loadingOverlay = R.id.loadingOverlay;
public static final int loadingView = R.id.loadingView;
public static final int locationText = R.id.locationText;
public static final int maxValueText = R.id.maxValueText;
public static final int messageText = R.id.messageText;
public static final int more = R.id.more;
public static final int moreRatingsButton = R.id.moreRatingsButton;
public static final int name = R.id.name;
public static final int nameTextView = R.id.nameTextView;
public static final int nameView = R.id.nameView;
public static final int noResultsLayout = R.id.noResultsLayout;
public static final int onboardingOption = R.id.onboardingOption;
public static final int pageIndicator = R.id.pageIndicator;
public static final int performanceEvaluationOption = R.id.performanceEvaluationOption;
public static final int playerView = R.id.playerView;
public static final int pointsText = R.id.pointsText;
public static final int privateWarningView = R.id.privateWarningView;
public static final int profileAvatar = R.id.profileAvatar;
public static final int profileCompanyName = R.id.profileCompanyName;
public static final int profileJobName = R.id.profileJobName;
public static final int profileName = R.id.profileName;
public static final int profiles = R.id.profiles;
/**
 * Several fields here and nearby have very general names such as progress, recycler and toolbar.
 * Each still just mirrors one referenced field of the same name. Two fields in this class cannot
 * share a name, so a second view that needs a similar name has to take a distinct spelling at the
 * source too.
 */
public static final int progress = R.id.progress;
public static final int progressBar = R.id.progressBar;
public static final int progressContainer = R.id.progressContainer;
public static final int ratingSuccessWithLocationButton = R.id.ratingSuccessWithLocationButton;
public static final int ratingSuccessWithLocationPoints = R.id.ratingSuccessWithLocationPoints;
public static final int ratingSuccessWithoutLocationAcceptButton = R.id.ratingSuccessWithoutLocationAcceptButton;
public static final int ratingSuccessWithoutLocationEnableButton = R.id.ratingSuccessWithoutLocationEnableButton;
public static final int ratingSuccessWithoutLocationPoints = R.id.ratingSuccessWithoutLocationPoints;
public static final int ratingsList = R.id.ratingsList;
public static final int ratingsTitle = R.id.ratingsTitle;
public static final int recognitionOption = R.id.recognitionOption;
public static final int recycler = R.id.recycler;
public static final int recyclerView = R.id.recyclerView;
public static final int removeButton = R.id.removeButton;
public static final int removeProfileButton = R.id.removeProfileButton;
public static final int resultsLayout = R.id.resultsLayout;
public static final int searchAreaButton = R.id.searchAreaButton;
public static final int searchInput = R.id.searchInput;
public static final int searchPromptLayout = R.id.searchPromptLayout;
public static final int searchResults = R.id.searchResults;
public static final int searchResultsList = R.id.searchResultsList;
public static final int searchView = R.id.searchView;
public static final int selectedProfileAvatar = R.id.selectedProfileAvatar;
public static final int selectedProfileName = R.id.selectedProfileName;
public static final int selectedProfilesList = R.id.selectedProfilesList;
public static final int selectedRecyclerView = R.id.selectedRecyclerView;
public static final int shareButton = R.id.shareButton;
public static final int sponsorImage = R.id.sponsorImage;
public static final int sponsorView = R.id.sponsorView;
public static final int suggestionsOption = R.id.suggestionsOption;
public static final int summaryActionButton = R.id.summaryActionButton;
public static final int summaryAvatar = R.id.summaryAvatar;
public static final int summaryHeader = R.id.summaryHeader;
public static final int summaryList = R.id.summaryList;
public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
public static final int templateSelectedProfiles = R.id.templateSelectedProfiles;
public static final int titleText = R.id.titleText;
public static final int toolbar = R.id.toolbar;
public static final int txtPageCount = R.id.txtPageCount;
public static final int txtSearchSubtitle = R.id.txtSearchSubtitle;
public static final int txtSearchTitle = R.id.txtSearchTitle;
public static final int userAvatar = R.id.userAvatar;
public static final int userName = R.id.userName;
public static final int valueText = R.id.valueText;
public static final int votesText = R.id.votesText;

// ideas: the views of the idea screen (layout/activity_idea.xml, layout/item_idea.xml).
public static final int btnDownload = R.id.btnDownload;
/**
 * Membership in this group comes from placement only. Some fields carry an idea_ prefix and
 * others, such as btnDownload and playButtonOverlay, do not, yet all follow the same rule as the
 * named section above: each value is read from the same-named referenced field. Moving a line
 * between sections changes nothing at run time.
 */
public static final int ideaItemContainer = R.id.ideaItemContainer;
public static final int idea_activity_comment_list = R.id.idea_activity_comment_list;
public static final int idea_activity_comment_progress = R.id.idea_activity_comment_progress;
public static final int idea_activity_comment_submit_button = R.id.idea_activity_comment_submit_button;
public static final int idea_activity_comments_count = R.id.idea_activity_comments_count;
public static final int idea_activity_comments_title = R.id.idea_activity_comments_title;
public static final int idea_activity_completed_checkbox = R.id.idea_activity_completed_checkbox;
public static final int idea_activity_load_more_button = R.id.idea_activity_load_more_button;
public static final int idea_activity_toolbar = R.id.idea_activity_toolbar;
public static final int idea_comment_edit_text = R.id.idea_comment_edit_text;
public static final int idea_comments_group = R.id.idea_comments_group;
public static final int idea_image = R.id.idea_image;
public static final int idea_retry_error_wrapper = R.id.idea_retry_error_wrapper;
/**
 * This is the last constant before the class closes. Adding an id means adding both a line here
 * and the matching referenced field, because the copy on the right side must exist for the file to
 * compile. A literal constant needs no such partner, but it must keep its name equal to its value.
 */
public static final int playButtonOverlay = R.id.playButtonOverlay;
}
