/*
 * Holds int id arrays, ATTRS_01 through ATTRS_74, and int fields that each give one position
 * inside one of those arrays, so that ATTRS_NN[ATTRS_NN_INDEX_K] reads the K-th id of set NN. The
 * class has no methods; callers read the fields and index the arrays directly. The two groups are
 * linked only by numbers: each index field holds the K from its own name, and that K is below the
 * length of the array NN it names. All of it is set during class initialization, on first use of
 * the class. No field is final, so every caller shares one copy and sees its current contents.
 */
package app.ids;

// Attribute id sets (ATTRS_NN) and the positions of their entries (ATTRS_NN_INDEX_K).
public final class ResourceIds
{
  /**
   * Each index field holds the number written after INDEX_ in its name. Here
   * ATTRS_04[ATTRS_04_INDEX_10] is ATTRS_04[10], which is 2130968680, the eleventh id in ATTRS_04.
   * The fields are not final, so they are not compile-time constants. They cannot be used as case
   * labels in a switch, and the compiler does not inline them: each read goes to the static field
   * at run time.
   */
  public static int ATTRS_04_INDEX_10 = 10;
  /**
   * ATTRS_10 holds 42 ids at positions 0 to 41. Every position has a named field except 2 and 38,
   * so code that needs either of those entries must index with its own number.
   */
  public static int ATTRS_10_INDEX_1 = 1;
  public static int ATTRS_15_INDEX_3 = 3;
  public static int ATTRS_35_INDEX_3 = 3;
  public static int ATTRS_72_INDEX_1 = 1;
  /**
   * ATTRS_72 holds 75 ids, and this field gives ATTRS_72[53], which is 2130969656. Fields exist
   * for positions 0 to 62 and 65 to 74, but none for 63 or 64.
   */
  public static int ATTRS_72_INDEX_53 = 53;
  public static int ATTRS_04_INDEX_11 = 11;
  public static int ATTRS_10_INDEX_3 = 3;
  public static int ATTRS_15_INDEX_4 = 4;
  /**
   * No initializer, so Java gives the field its default of 0, which is the first position of
   * ATTRS_30. Every INDEX_0 field in this class relies on that same default rather than an
   * explicit value.
   */
  public static int ATTRS_30_INDEX_0;
  /**
   * ATTRS_35 has 11 ids, and named fields cover positions 1 to 5 and 7 to 10. Position 0, which
   * holds 16843277, and position 6 have no field. ATTRS_35[4] here is 2130969001.
   */
  public static int ATTRS_35_INDEX_4 = 4;
  public static int ATTRS_46_INDEX_0;
  public static int ATTRS_72_INDEX_2 = 2;
  public static int ATTRS_72_INDEX_54 = 54;
  /**
   * Fields for different sets are interleaved in no order by set. Each initializer is a literal
   * and none reads another field, so the order of declaration has no effect on the values. To find
   * every named position of one set, search for its ATTRS_NN_INDEX_ prefix.
   */
  public static int ATTRS_04_INDEX_12 = 12;
  public static int ATTRS_10_INDEX_4 = 4;
  public static int ATTRS_15_INDEX_5 = 5;
  public static int ATTRS_30_INDEX_1 = 1;
  public static int ATTRS_35_INDEX_5 = 5;
  public static int ATTRS_46_INDEX_1 = 1;
  public static int ATTRS_72_INDEX_3 = 3;
  public static int ATTRS_72_INDEX_55 = 55;
  public static int ATTRS_04_INDEX_13 = 13;
  public static int ATTRS_10_INDEX_5 = 5;
  public static int ATTRS_15_INDEX_6 = 6;
  public static int ATTRS_30_INDEX_2 = 2;
  public static int ATTRS_35_INDEX_7 = 7;
  public static int ATTRS_46_INDEX_2 = 2;
  public static int ATTRS_72_INDEX_4 = 4;
  public static int ATTRS_72_INDEX_56 = 56;
  public static int ATTRS_04_INDEX_14 = 14;
  public static int ATTRS_10_INDEX_6 = 6;
  public static int ATTRS_15_INDEX_7 = 7;
  public static int ATTRS_30_INDEX_3 = 3;
  public static int ATTRS_35_INDEX_8 = 8;
  public static int ATTRS_72_INDEX_5 = 5;
  public static int ATTRS_72_INDEX_57 = 57;
  public static int ATTRS_04_INDEX_15 = 15;
  public static int ATTRS_10_INDEX_7 = 7;
  public static int ATTRS_15_INDEX_8 = 8;
  public static int ATTRS_30_INDEX_4 = 4;
  public static int ATTRS_35_INDEX_9 = 9;
  /**
   * ATTRS_47 has three ids, and its three fields, 0 through 2, cover all of them. ATTRS_47[0] is
   * 2130968669.
   */
  public static int ATTRS_47_INDEX_0;
  /**
   * ATTRS_55 holds a single id, so 0 is its only valid position. Any other index into it throws
   * ArrayIndexOutOfBoundsException.
   */
  public static int ATTRS_55_INDEX_0;
  public static int ATTRS_72_INDEX_6 = 6;
  public static int ATTRS_72_INDEX_58 = 58;
  public static int ATTRS_04_INDEX_16 = 16;
  public static int ATTRS_10_INDEX_8 = 8;
  public static int ATTRS_15_INDEX_9 = 9;
  public static int ATTRS_30_INDEX_5 = 5;
  public static int ATTRS_35_INDEX_10 = 10;
  public static int ATTRS_47_INDEX_1 = 1;
  public static int ATTRS_72_INDEX_7 = 7;
  public static int ATTRS_72_INDEX_59 = 59;
  public static int ATTRS_04_INDEX_17 = 17;
  public static int ATTRS_10_INDEX_9 = 9;
  public static int ATTRS_15_INDEX_10 = 10;
  public static int ATTRS_30_INDEX_6 = 6;
  public static int ATTRS_47_INDEX_2 = 2;
  public static int ATTRS_72_INDEX_8 = 8;
  public static int ATTRS_72_INDEX_60 = 60;
  public static int ATTRS_04_INDEX_18 = 18;
  public static int ATTRS_10_INDEX_10 = 10;
  public static int ATTRS_15_INDEX_11 = 11;
  public static int ATTRS_36_INDEX_0;
  public static int ATTRS_72_INDEX_9 = 9;
  public static int ATTRS_72_INDEX_61 = 61;
  public static int ATTRS_04_INDEX_19 = 19;
  public static int ATTRS_10_INDEX_11 = 11;
  public static int ATTRS_15_INDEX_12 = 12;
  public static int ATTRS_31_INDEX_0;
  public static int ATTRS_36_INDEX_1 = 1;
  public static int ATTRS_48_INDEX_0;
  public static int ATTRS_58_INDEX_0;
  public static int ATTRS_72_INDEX_10 = 10;
  public static int ATTRS_72_INDEX_62 = 62;
  public static int ATTRS_04_INDEX_20 = 20;
  public static int ATTRS_10_INDEX_12 = 12;
  public static int ATTRS_15_INDEX_13 = 13;
  public static int ATTRS_31_INDEX_1 = 1;
  public static int ATTRS_36_INDEX_2 = 2;
  public static int ATTRS_48_INDEX_1 = 1;
  public static int ATTRS_72_INDEX_11 = 11;
  /**
   * Positions 63 and 64 of ATTRS_72 have no field, so the named fields jump from 62 to 65.
   * ATTRS_72[65] is 2130969833.
   */
  public static int ATTRS_72_INDEX_65 = 65;
  public static int ATTRS_04_INDEX_21 = 21;
  public static int ATTRS_10_INDEX_13 = 13;
  public static int ATTRS_15_INDEX_14 = 14;
  public static int ATTRS_31_INDEX_2 = 2;
  public static int ATTRS_36_INDEX_3 = 3;
  public static int ATTRS_48_INDEX_2 = 2;
  public static int ATTRS_72_INDEX_12 = 12;
  public static int ATTRS_72_INDEX_66 = 66;
  public static int ATTRS_04_INDEX_22 = 22;
  public static int ATTRS_10_INDEX_14 = 14;
  public static int ATTRS_15_INDEX_15 = 15;
  public static int ATTRS_31_INDEX_3 = 3;
  public static int ATTRS_36_INDEX_4 = 4;
  public static int ATTRS_48_INDEX_3 = 3;
  public static int ATTRS_72_INDEX_13 = 13;
  public static int ATTRS_72_INDEX_67 = 67;
  public static int ATTRS_04_INDEX_23 = 23;
  public static int ATTRS_10_INDEX_15 = 15;
  public static int ATTRS_15_INDEX_16 = 16;
  public static int ATTRS_31_INDEX_4 = 4;
  public static int ATTRS_36_INDEX_5 = 5;
  public static int ATTRS_48_INDEX_4 = 4;
  public static int ATTRS_61_INDEX_0;
  public static int ATTRS_72_INDEX_14 = 14;
  public static int ATTRS_72_INDEX_68 = 68;
  public static int ATTRS_04_INDEX_24 = 24;
  public static int ATTRS_10_INDEX_16 = 16;
  public static int ATTRS_15_INDEX_17 = 17;
  public static int ATTRS_31_INDEX_5 = 5;
  public static int ATTRS_36_INDEX_6 = 6;
  public static int ATTRS_61_INDEX_1 = 1;
  public static int ATTRS_72_INDEX_15 = 15;
  public static int ATTRS_72_INDEX_69 = 69;
  public static int ATTRS_04_INDEX_25 = 25;
  public static int ATTRS_10_INDEX_17 = 17;
  public static int ATTRS_15_INDEX_18 = 18;
  public static int ATTRS_31_INDEX_6 = 6;
  public static int ATTRS_36_INDEX_7 = 7;
  public static int ATTRS_49_INDEX_0;
  public static int ATTRS_61_INDEX_2 = 2;
  public static int ATTRS_72_INDEX_16 = 16;
  public static int ATTRS_72_INDEX_70 = 70;
  public static int ATTRS_04_INDEX_26 = 26;
  public static int ATTRS_10_INDEX_18 = 18;
  public static int ATTRS_15_INDEX_19 = 19;
  public static int ATTRS_31_INDEX_7 = 7;
  public static int ATTRS_36_INDEX_8 = 8;
  public static int ATTRS_49_INDEX_1 = 1;
  public static int ATTRS_61_INDEX_3 = 3;
  public static int ATTRS_72_INDEX_17 = 17;
  public static int ATTRS_72_INDEX_71 = 71;
  public static int ATTRS_04_INDEX_27 = 27;
  public static int ATTRS_10_INDEX_19 = 19;
  public static int ATTRS_15_INDEX_20 = 20;
  public static int ATTRS_31_INDEX_8 = 8;
  public static int ATTRS_36_INDEX_9 = 9;
  public static int ATTRS_49_INDEX_2 = 2;
  public static int ATTRS_61_INDEX_4 = 4;
  public static int ATTRS_72_INDEX_18 = 18;
  /**
   * ATTRS_72[72] is 2130969871. Together with INDEX_73 and INDEX_74, this field names the last
   * three ids of the set.
   */
  public static int ATTRS_72_INDEX_72 = 72;
  public static int ATTRS_10_INDEX_20 = 20;
  public static int ATTRS_15_INDEX_21 = 21;
  public static int ATTRS_31_INDEX_9 = 9;
  public static int ATTRS_49_INDEX_3 = 3;
  public static int ATTRS_61_INDEX_5 = 5;
  public static int ATTRS_72_INDEX_19 = 19;
  public static int ATTRS_72_INDEX_73 = 73;
  public static int ATTRS_10_INDEX_21 = 21;
  public static int ATTRS_15_INDEX_22 = 22;
  public static int ATTRS_31_INDEX_10 = 10;
  public static int ATTRS_49_INDEX_4 = 4;
  public static int ATTRS_61_INDEX_6 = 6;
  public static int ATTRS_72_INDEX_20 = 20;
  /**
   * Position 74 is the last one in ATTRS_72, since the array's length is 75, and ATTRS_72[74] is
   * 2130969873. A field set to 75 or more would throw ArrayIndexOutOfBoundsException on use.
   */
  public static int ATTRS_72_INDEX_74 = 74;
  public static int ATTRS_10_INDEX_22 = 22;
  public static int ATTRS_15_INDEX_23 = 23;
  public static int ATTRS_31_INDEX_11 = 11;
  public static int ATTRS_38_INDEX_0;
  public static int ATTRS_49_INDEX_5 = 5;
  public static int ATTRS_61_INDEX_7 = 7;
  public static int ATTRS_72_INDEX_21 = 21;
  /**
   * ATTRS_07 holds five ids, but only positions 0 and 2 have fields. ATTRS_07[0] is 16843072, and
   * ATTRS_07[2] is 2130969282.
   */
  public static int ATTRS_07_INDEX_0;
  public static int ATTRS_10_INDEX_23 = 23;
  public static int ATTRS_15_INDEX_24 = 24;
  public static int ATTRS_31_INDEX_12 = 12;
  public static int ATTRS_38_INDEX_1 = 1;
  public static int ATTRS_49_INDEX_6 = 6;
  public static int ATTRS_61_INDEX_8 = 8;
  public static int ATTRS_72_INDEX_22 = 22;
  public static int ATTRS_73_INDEX_0;
  public static int ATTRS_07_INDEX_2 = 2;
  public static int ATTRS_10_INDEX_24 = 24;
  public static int ATTRS_15_INDEX_25 = 25;
  public static int ATTRS_31_INDEX_13 = 13;
  public static int ATTRS_38_INDEX_2 = 2;
  public static int ATTRS_49_INDEX_7 = 7;
  public static int ATTRS_61_INDEX_9 = 9;
  public static int ATTRS_72_INDEX_23 = 23;
  public static int ATTRS_73_INDEX_1 = 1;
  public static int ATTRS_10_INDEX_25 = 25;
  public static int ATTRS_15_INDEX_26 = 26;
  public static int ATTRS_31_INDEX_14 = 14;
  public static int ATTRS_38_INDEX_3 = 3;
  public static int ATTRS_49_INDEX_8 = 8;
  public static int ATTRS_72_INDEX_24 = 24;
  public static int ATTRS_73_INDEX_2 = 2;
  /**
   * ATTRS_08 holds 25 ids. Named fields cover positions 0 to 22 and 24. Position 23, which holds
   * 2130969776, has none.
   */
  public static int ATTRS_08_INDEX_0;
  public static int ATTRS_10_INDEX_26 = 26;
  public static int ATTRS_15_INDEX_27 = 27;
  public static int ATTRS_31_INDEX_15 = 15;
  public static int ATTRS_38_INDEX_4 = 4;
  public static int ATTRS_49_INDEX_9 = 9;
  public static int ATTRS_72_INDEX_25 = 25;
  public static int ATTRS_08_INDEX_1 = 1;
  public static int ATTRS_10_INDEX_27 = 27;
  public static int ATTRS_15_INDEX_28 = 28;
  public static int ATTRS_31_INDEX_16 = 16;
  public static int ATTRS_38_INDEX_6 = 6;
  public static int ATTRS_49_INDEX_10 = 10;
  /**
   * ATTRS_63 has eight ids. Only positions 2 through 6 are named, so its first two and last
   * entries have no field. ATTRS_63[2] is 16843840.
   */
  public static int ATTRS_63_INDEX_2 = 2;
  public static int ATTRS_72_INDEX_26 = 26;
  public static int ATTRS_08_INDEX_2 = 2;
  public static int ATTRS_10_INDEX_28 = 28;
  public static int ATTRS_15_INDEX_29 = 29;
  public static int ATTRS_31_INDEX_17 = 17;
  public static int ATTRS_38_INDEX_7 = 7;
  public static int ATTRS_49_INDEX_11 = 11;
  public static int ATTRS_63_INDEX_3 = 3;
  public static int ATTRS_72_INDEX_27 = 27;
  public static int ATTRS_01_INDEX_0;
  public static int ATTRS_08_INDEX_3 = 3;
  public static int ATTRS_10_INDEX_29 = 29;
  public static int ATTRS_15_INDEX_30 = 30;
  public static int ATTRS_31_INDEX_18 = 18;
  public static int ATTRS_38_INDEX_8 = 8;
  public static int ATTRS_63_INDEX_4 = 4;
  public static int ATTRS_72_INDEX_28 = 28;
  public static int ATTRS_01_INDEX_1 = 1;
  public static int ATTRS_08_INDEX_4 = 4;
  public static int ATTRS_10_INDEX_30 = 30;
  public static int ATTRS_15_INDEX_31 = 31;
  public static int ATTRS_31_INDEX_19 = 19;
  public static int ATTRS_38_INDEX_9 = 9;
  public static int ATTRS_50_INDEX_0;
  public static int ATTRS_63_INDEX_5 = 5;
  public static int ATTRS_72_INDEX_29 = 29;
  public static int ATTRS_01_INDEX_2 = 2;
  public static int ATTRS_08_INDEX_5 = 5;
  public static int ATTRS_10_INDEX_31 = 31;
  public static int ATTRS_15_INDEX_32 = 32;
  /**
   * ATTRS_31 holds 24 ids. Its fields cover 0 to 19 and 21 to 23, skipping 20. ATTRS_31[21] is
   * 2130969855, and ATTRS_31[23] is 2130970058, its last entry.
   */
  public static int ATTRS_31_INDEX_21 = 21;
  public static int ATTRS_38_INDEX_10 = 10;
  public static int ATTRS_50_INDEX_1 = 1;
  public static int ATTRS_63_INDEX_6 = 6;
  public static int ATTRS_72_INDEX_30 = 30;
  public static int ATTRS_01_INDEX_3 = 3;
  public static int ATTRS_08_INDEX_6 = 6;
  public static int ATTRS_10_INDEX_32 = 32;
  public static int ATTRS_31_INDEX_22 = 22;
  public static int ATTRS_50_INDEX_2 = 2;
  public static int ATTRS_72_INDEX_31 = 31;
  public static int ATTRS_01_INDEX_4 = 4;
  public static int ATTRS_08_INDEX_7 = 7;
  public static int ATTRS_10_INDEX_33 = 33;
  public static int ATTRS_16_INDEX_0;
  public static int ATTRS_31_INDEX_23 = 23;
  public static int ATTRS_50_INDEX_3 = 3;
  public static int ATTRS_72_INDEX_32 = 32;
  public static int ATTRS_01_INDEX_5 = 5;
  public static int ATTRS_08_INDEX_8 = 8;
  public static int ATTRS_10_INDEX_34 = 34;
  public static int ATTRS_16_INDEX_1 = 1;
  public static int ATTRS_40_INDEX_0;
  public static int ATTRS_50_INDEX_4 = 4;
  public static int ATTRS_72_INDEX_33 = 33;
  public static int ATTRS_01_INDEX_6 = 6;
  public static int ATTRS_08_INDEX_9 = 9;
  public static int ATTRS_10_INDEX_35 = 35;
  public static int ATTRS_32_INDEX_0;
  public static int ATTRS_40_INDEX_1 = 1;
  public static int ATTRS_50_INDEX_5 = 5;
  public static int ATTRS_66_INDEX_0;
  public static int ATTRS_72_INDEX_34 = 34;
  public static int ATTRS_01_INDEX_7 = 7;
  public static int ATTRS_08_INDEX_10 = 10;
  public static int ATTRS_10_INDEX_36 = 36;
  public static int ATTRS_32_INDEX_1 = 1;
  public static int ATTRS_40_INDEX_2 = 2;
  public static int ATTRS_50_INDEX_6 = 6;
  public static int ATTRS_66_INDEX_1 = 1;
  public static int ATTRS_72_INDEX_35 = 35;
  public static int ATTRS_01_INDEX_8 = 8;
  public static int ATTRS_08_INDEX_11 = 11;
  public static int ATTRS_10_INDEX_37 = 37;
  public static int ATTRS_32_INDEX_2 = 2;
  public static int ATTRS_40_INDEX_3 = 3;
  public static int ATTRS_50_INDEX_7 = 7;
  public static int ATTRS_66_INDEX_2 = 2;
  public static int ATTRS_72_INDEX_36 = 36;
  public static int ATTRS_08_INDEX_12 = 12;
  /**
   * ATTRS_10_INDEX_38 is not declared, so the fields for ATTRS_10 go from 37 to 39. ATTRS_10[39]
   * is 2130969797.
   */
  public static int ATTRS_10_INDEX_39 = 39;
  public static int ATTRS_19_INDEX_0;
  public static int ATTRS_32_INDEX_3 = 3;
  public static int ATTRS_50_INDEX_8 = 8;
  public static int ATTRS_66_INDEX_3 = 3;
  public static int ATTRS_72_INDEX_37 = 37;
  public static int ATTRS_08_INDEX_13 = 13;
  public static int ATTRS_10_INDEX_40 = 40;
  public static int ATTRS_19_INDEX_1 = 1;
  public static int ATTRS_32_INDEX_4 = 4;
  public static int ATTRS_41_INDEX_0;
  public static int ATTRS_50_INDEX_9 = 9;
  public static int ATTRS_66_INDEX_4 = 4;
  public static int ATTRS_72_INDEX_38 = 38;
  public static int ATTRS_03_INDEX_0;
  public static int ATTRS_08_INDEX_14 = 14;
  public static int ATTRS_10_INDEX_41 = 41;
  public static int ATTRS_32_INDEX_5 = 5;
  public static int ATTRS_41_INDEX_1 = 1;
  public static int ATTRS_50_INDEX_10 = 10;
  public static int ATTRS_66_INDEX_5 = 5;
  public static int ATTRS_72_INDEX_39 = 39;
  public static int ATTRS_03_INDEX_1 = 1;
  public static int ATTRS_08_INDEX_15 = 15;
  public static int ATTRS_32_INDEX_6 = 6;
  public static int ATTRS_50_INDEX_11 = 11;
  public static int ATTRS_66_INDEX_6 = 6;
  public static int ATTRS_72_INDEX_40 = 40;
  public static int ATTRS_03_INDEX_2 = 2;
  public static int ATTRS_08_INDEX_16 = 16;
  public static int ATTRS_21_INDEX_0;
  public static int ATTRS_32_INDEX_7 = 7;
  public static int ATTRS_42_INDEX_0;
  public static int ATTRS_50_INDEX_12 = 12;
  public static int ATTRS_66_INDEX_7 = 7;
  public static int ATTRS_72_INDEX_41 = 41;
  public static int ATTRS_08_INDEX_17 = 17;
  public static int ATTRS_42_INDEX_1 = 1;
  public static int ATTRS_50_INDEX_13 = 13;
  public static int ATTRS_66_INDEX_8 = 8;
  public static int ATTRS_72_INDEX_42 = 42;
  public static int ATTRS_04_INDEX_0;
  public static int ATTRS_08_INDEX_18 = 18;
  public static int ATTRS_13_INDEX_0;
  public static int ATTRS_33_INDEX_0;
  public static int ATTRS_50_INDEX_14 = 14;
  public static int ATTRS_66_INDEX_9 = 9;
  public static int ATTRS_72_INDEX_43 = 43;
  public static int ATTRS_04_INDEX_1 = 1;
  public static int ATTRS_08_INDEX_19 = 19;
  public static int ATTRS_13_INDEX_1 = 1;
  public static int ATTRS_33_INDEX_1 = 1;
  public static int ATTRS_43_INDEX_0;
  public static int ATTRS_50_INDEX_15 = 15;
  public static int ATTRS_72_INDEX_44 = 44;
  public static int ATTRS_04_INDEX_2 = 2;
  public static int ATTRS_08_INDEX_20 = 20;
  public static int ATTRS_24_INDEX_0;
  public static int ATTRS_43_INDEX_1 = 1;
  public static int ATTRS_50_INDEX_16 = 16;
  public static int ATTRS_67_INDEX_0;
  public static int ATTRS_72_INDEX_45 = 45;
  public static int ATTRS_04_INDEX_3 = 3;
  public static int ATTRS_08_INDEX_21 = 21;
  public static int ATTRS_14_INDEX_0;
  public static int ATTRS_24_INDEX_1 = 1;
  /**
   * ATTRS_34 has eight ids but only four named positions: 0, 2, 4 and 7. ATTRS_34[7] is its last
   * entry, 2130969776.
   */
  public static int ATTRS_34_INDEX_0;
  public static int ATTRS_50_INDEX_17 = 17;
  public static int ATTRS_72_INDEX_46 = 46;
  public static int ATTRS_04_INDEX_4 = 4;
  public static int ATTRS_08_INDEX_22 = 22;
  public static int ATTRS_14_INDEX_1 = 1;
  public static int ATTRS_24_INDEX_2 = 2;
  public static int ATTRS_34_INDEX_2 = 2;
  public static int ATTRS_50_INDEX_18 = 18;
  public static int ATTRS_72_INDEX_47 = 47;
  public static int ATTRS_04_INDEX_5 = 5;
  /**
   * This field names the last of the 25 ids in ATTRS_08, which is 2130969791. Appending an id to
   * ATTRS_08 would leave the field pointing at the same entry.
   */
  public static int ATTRS_08_INDEX_24 = 24;
  public static int ATTRS_14_INDEX_2 = 2;
  public static int ATTRS_34_INDEX_4 = 4;
  public static int ATTRS_45_INDEX_0;
  public static int ATTRS_50_INDEX_19 = 19;
  public static int ATTRS_72_INDEX_48 = 48;
  public static int ATTRS_04_INDEX_6 = 6;
  public static int ATTRS_34_INDEX_7 = 7;
  public static int ATTRS_45_INDEX_1 = 1;
  public static int ATTRS_50_INDEX_20 = 20;
  public static int ATTRS_72_INDEX_49 = 49;
  public static int ATTRS_04_INDEX_7 = 7;
  /**
   * ATTRS_09 holds 11 ids, yet this is its only named position. ATTRS_09[0] is 2130968757.
   */
  public static int ATTRS_09_INDEX_0;
  public static int ATTRS_15_INDEX_0;
  public static int ATTRS_45_INDEX_2 = 2;
  public static int ATTRS_50_INDEX_21 = 21;
  public static int ATTRS_71_INDEX_0;
  public static int ATTRS_72_INDEX_50 = 50;
  public static int ATTRS_04_INDEX_8 = 8;
  public static int ATTRS_15_INDEX_1 = 1;
  public static int ATTRS_35_INDEX_1 = 1;
  public static int ATTRS_45_INDEX_3 = 3;
  public static int ATTRS_50_INDEX_22 = 22;
  public static int ATTRS_72_INDEX_51 = 51;
  public static int ATTRS_04_INDEX_9 = 9;
  public static int ATTRS_10_INDEX_0;
  public static int ATTRS_15_INDEX_2 = 2;
  public static int ATTRS_35_INDEX_2 = 2;
  public static int ATTRS_45_INDEX_4 = 4;
  public static int ATTRS_50_INDEX_23 = 23;
  /**
   * Like the other INDEX_0 fields, this one relies on the default value of 0 and reads the first
   * id of ATTRS_72, which is 16842766.
   */
  public static int ATTRS_72_INDEX_0;
  public static int ATTRS_72_INDEX_52 = 52;

  /**
   * Each array lists its ids in strictly ascending order, with no id repeated inside one array.
   * The same id can still appear in several arrays; for example, 2130969765 is in ATTRS_08,
   * ATTRS_10 and ATTRS_20. Inserting or removing an id shifts every later entry, so each index
   * field of that array past the change must be renumbered. Inserting one id at or before position
   * 10 of ATTRS_04 would make ATTRS_04[ATTRS_04_INDEX_10] return the id that had been at position
   * 9.
   */
  public static int[] ATTRS_01 = { 16842964, 16843919, 16844096, 2130969056, 2130969087, 2130969409, 2130969410, 2130969411, 2130969852 };
  /**
   * ATTRS_02 has no index field for any of its positions. The same holds for several other arrays
   * here, among them ATTRS_05, ATTRS_52, ATTRS_64 and ATTRS_70.
   */
  public static int[] ATTRS_02 = { 2130969843, 2130969844, 2130969848, 2130969849 };
  public static int[] ATTRS_03 = { 2130969403, 2130969404, 2130969405 };
  /**
   * ATTRS_04 holds 28 ids, at positions 0 to 27, and every position has its own field. Its first
   * 19 entries run from 2130968642 to 2130968688, and 2130968677 is not among them. That gap is
   * why position 8 holds 2130968678 rather than 2130968677.
   */
  public static int[] ATTRS_04 = { 2130968642, 2130968659, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130969234, 2130969235, 2130969320, 2130969534, 2130969538, 2130969621, 2130969623, 2130970112, 2130970113 };
  public static int[] ATTRS_05 = { 16843065, 2130969219, 2130969260, 2130969263, 2130969268, 2130969548, 2130969792, 2130969794, 2130970073, 2130970076, 2130970093, 2130970123, 2130970124, 2130970125, 2130970131, 2130970133, 2130970134, 2130970135 };
  public static int[] ATTRS_06 = { 2130968621, 2130968669, 2130969056, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969223, 2130969544, 2130969613, 2130969642, 2130969645, 2130969646, 2130969723 };
  public static int[] ATTRS_07 = { 16843072, 2130968912, 2130969282, 2130969765, 2130969776 };
  /**
   * The array fields are not final either. Assigning a new array to one of them, or writing one
   * element, changes what every other reader sees, because the class keeps one static copy for all
   * of them.
   */
  public static int[] ATTRS_08 = { 16843039, 16843040, 16843840, 2130968669, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968702, 2130968703, 2130968704, 2130968705, 2130969195, 2130969470, 2130969471, 2130969472, 2130969642, 2130969645, 2130969646, 2130969651, 2130969765, 2130969776, 2130969791 };
  public static int[] ATTRS_09 = { 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767 };
  /**
   * The first seven entries here are the smaller ids, from 16842804 to 16843237, and after them
   * come the 2130968779 to 2130970001 range. This follows from the ascending order. ATTRS_10[6] is
   * 16843237, and ATTRS_10[7] is 2130968779.
   */
  public static int[] ATTRS_10 = { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968779, 2130968780, 2130968784, 2130968785, 2130968788, 2130968789, 2130968790, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968803, 2130968804, 2130968805, 2130968807, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968829, 2130969075, 2130969220, 2130969238, 2130969244, 2130969727, 2130969765, 2130969776, 2130969797, 2130969986, 2130970001 };
  public static int[] ATTRS_11 = { 2130968778, 2130968799, 2130968800, 2130968801, 2130969761, 2130969809, 2130969810 };
  public static int[] ATTRS_12 = { 2130969259, 2130969262, 2130969264, 2130969266, 2130969267 };
  public static int[] ATTRS_13 = { 2130968819, 2130968822 };
  public static int[] ATTRS_14 = { 2130968820, 2130969506, 2130969762 };
  /**
   * ATTRS_15 holds 33 ids, and fields name every position from 0 to 32. Position 32 is 2130970059.
   */
  public static int[] ATTRS_15 = { 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968954, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969120, 2130969190, 2130969537, 2130969750, 2130969752, 2130969853, 2130969865, 2130969867, 2130970041, 2130970043, 2130970044, 2130970052, 2130970053, 2130970056, 2130970059 };
  public static int[] ATTRS_16 = { 2130969331, 2130969332 };
  public static int[] ATTRS_17 = { 2130968669, 2130969642, 2130969651 };
  public static int[] ATTRS_18 = { 2130968834, 2130969056, 2130969110, 2130969111, 2130969220, 2130969797, 2130969801 };
  public static int[] ATTRS_19 = { 2130968693, 2130968694 };
  public static int[] ATTRS_20 = { 16842766, 2130968669, 2130968670, 2130968710, 2130969056, 2130969075, 2130969128, 2130969129, 2130969220, 2130969236, 2130969536, 2130969685, 2130969727, 2130969765, 2130969776, 2130969797, 2130970108 };
  public static int[] ATTRS_21 = { 2130968693 };
  public static int[] ATTRS_22 = { 2130968669, 2130969468, 2130969470, 2130969471, 2130969472 };
  public static int[] ATTRS_23 = { 2130969231, 2130969414 };
  public static int[] ATTRS_24 = { 16843017, 16843264, 2130969192 };
  public static int[] ATTRS_25 = { 2130969468, 2130969470, 2130969471, 2130969472, 2130969642, 2130969645, 2130969646, 2130969648, 2130969651 };
  public static int[] ATTRS_26 = { 2130969258, 2130969265, 2130970089, 2130970091, 2130970092 };
  public static int[] ATTRS_27 = { 2130968921, 2130968922, 2130968937, 2130969263, 2130969267, 2130969548, 2130969794 };
  public static int[] ATTRS_28 = { 2130968662, 2130968663, 2130968664, 2130968665, 2130968669 };
  public static int[] ATTRS_29 = { 2130969473, 2130969474, 2130969475, 2130969476, 2130969477, 2130969478 };
  public static int[] ATTRS_30 = { 16843296, 16843916, 2130969048, 2130969804, 2130969805, 2130969806, 2130969807 };
  public static int[] ATTRS_31 = { 16842964, 16843014, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968669, 2130968670, 2130968969, 2130969056, 2130969237, 2130969240, 2130969242, 2130969243, 2130969245, 2130969246, 2130969631, 2130969727, 2130969765, 2130969776, 2130969855, 2130969856, 2130970058 };
  public static int[] ATTRS_32 = { 16842766, 16843027, 2130968744, 2130969270, 2130969632, 2130969636, 2130969765, 2130969776 };
  /**
   * ATTRS_33 and ATTRS_54 list the same two ids, 2130969401 and 2130969402, but each initializer
   * creates its own array. The two arrays compare unequal with == and equal with
   * java.util.Arrays.equals, and writing into one leaves the other unchanged.
   */
  public static int[] ATTRS_33 = { 2130969401, 2130969402 };
  public static int[] ATTRS_34 = { 16842766, 16843027, 2130968777, 2130969270, 2130969761, 2130969765, 2130969776, 2130969810 };
  public static int[] ATTRS_35 = { 16843277, 2130968669, 2130968999, 2130969000, 2130969001, 2130969002, 2130969620, 2130969710, 2130970153, 2130970154, 2130970155 };
  public static int[] ATTRS_36 = { 16843191, 16843192, 16843193, 16843194, 2130969279, 2130969293, 2130969294, 2130969301, 2130969302, 2130969307 };
  public static int[] ATTRS_37 = { 16843237, 2130968752, 2130968779, 2130968781, 2130968782, 2130968783, 2130968784, 2130969727, 2130969765, 2130969776, 2130969845, 2130969855, 2130969856 };
  public static int[] ATTRS_38 = { 16843015, 2130968736, 2130968738, 2130968740, 2130968741, 2130968747, 2130968770, 2130968786, 2130969076, 2130969083, 2130970110 };
  public static int[] ATTRS_39 = { 2130969846, 2130969847 };
  public static int[] ATTRS_40 = { 2130969023, 2130969025, 2130969026, 2130969028, 2130969322 };
  public static int[] ATTRS_41 = { 2130968747, 2130970110 };
  public static int[] ATTRS_42 = { 2130969765, 2130969776 };
  public static int[] ATTRS_43 = { 2130968997, 2130969854 };
  public static int[] ATTRS_44 = { 2130970016, 2130970017, 2130970018, 2130970019, 2130970078, 2130970079, 2130970080 };
  public static int[] ATTRS_45 = { 16843958, 16844144, 16844159, 2130969188, 2130969413 };
  public static int[] ATTRS_46 = { 16842804, 16844159, 2130969413 };
  public static int[] ATTRS_47 = { 2130968669, 2130968821, 2130969310 };
  public static int[] ATTRS_48 = { 2130969440, 2130969442, 2130969613, 2130969866, 2130970042 };
  public static int[] ATTRS_49 = { 16843093, 16843097, 16843173, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969095, 2130969109, 2130969469, 2130969765 };
  public static int[] ATTRS_50 = { 2130968615, 2130968669, 2130969056, 2130969232, 2130969233, 2130969241, 2130969277, 2130969278, 2130969280, 2130969283, 2130969285, 2130969286, 2130969290, 2130969291, 2130969292, 2130969304, 2130969305, 2130969306, 2130969307, 2130969315, 2130969316, 2130969319, 2130969541, 2130969543 };
  public static int[] ATTRS_51 = { 2130968833, 2130968946, 2130969087, 2130969094, 2130969096, 2130969097, 2130969212, 2130969213, 2130969288, 2130969300, 2130969545, 2130969642, 2130969648, 2130969651, 2130969753, 2130969765, 2130969776, 2130969863 };
  public static int[] ATTRS_52 = { 16842931, 16842964, 16842973, 16843039, 2130968713, 2130969025, 2130969026, 2130969046, 2130969056, 2130969070, 2130969212, 2130969278, 2130969281, 2130969284, 2130969285, 2130969286, 2130969287, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969303, 2130969305, 2130969307, 2130969308, 2130969543, 2130969765, 2130969776, 2130969840, 2130969859, 2130969860, 2130969861, 2130969862, 2130970068 };
  /**
   * ATTRS_53 holds a single id and no field names its position. Index 0 is its only valid
   * position, as in the other one-element arrays ATTRS_55, ATTRS_57, ATTRS_58, ATTRS_67, ATTRS_68
   * and ATTRS_71.
   */
  public static int[] ATTRS_53 = { 2130969632 };
  public static int[] ATTRS_54 = { 2130969401, 2130969402 };
  public static int[] ATTRS_55 = { 2130969506 };
  public static int[] ATTRS_56 = { 2130969549, 2130970111 };
  public static int[] ATTRS_57 = { 2130969271 };
  /**
   * ATTRS_58_INDEX_0 names the single entry here, so ATTRS_58[ATTRS_58_INDEX_0] is 2130968701.
   */
  public static int[] ATTRS_58 = { 2130968701 };
  public static int[] ATTRS_59 = { 16842804, 16843039, 16843087, 16843088, 2130968620, 2130968669, 2130969008, 2130969010, 2130969056, 2130969191, 2130969221, 2130969409, 2130969410, 2130969613, 2130969855, 2130969856, 2130969983, 2130970040 };
  public static int[] ATTRS_60 = { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968631, 2130968632, 2130968645, 2130968657, 2130968669, 2130968823, 2130968911, 2130969009, 2130969196, 2130969212, 2130969221, 2130969247, 2130969323, 2130969706, 2130969707, 2130969754, 2130969755, 2130969756, 2130969864, 2130969874, 2130970109, 2130970121 };
  /**
   * ATTRS_61 holds ten ids, and all ten positions, 0 to 9, have fields. ATTRS_61[5] is 2130968970,
   * since 2130968969 is not in this array.
   */
  public static int[] ATTRS_61 = { 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974 };
  public static int[] ATTRS_62 = { 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130969765, 2130969776, 2130969855, 2130969856 };
  public static int[] ATTRS_63 = { 16843039, 16843040, 16843840, 2130968669, 2130968695, 2130968963, 2130969765, 2130969776 };
  /**
   * ATTRS_64 has 42 ids, the same length as ATTRS_10, but no index fields.
   */
  public static int[] ATTRS_64 = { 16842766, 16842788, 16842948, 16843078, 16843486, 16843487, 2130968771, 2130968959, 2130969210, 2130969211, 2130969314, 2130969317, 2130969550, 2130970013, 2130970014, 2130970015, 2130970020, 2130970021, 2130970022, 2130970026, 2130970027, 2130970028, 2130970029, 2130970030, 2130970034, 2130970035, 2130970036, 2130970037, 2130970073, 2130970074, 2130970075, 2130970077, 2130970081, 2130970082, 2130970083, 2130970084, 2130970085, 2130970086, 2130970087, 2130970088, 2130970090, 2130970092 };
  public static int[] ATTRS_65 = { 2130969813, 2130969814, 2130969815 };
  public static int[] ATTRS_66 = { 16843039, 2130968613, 2130968634, 2130968666, 2130968669, 2130968670, 2130969056, 2130969532, 2130969765, 2130969776 };
  public static int[] ATTRS_67 = { 2130970136 };
  public static int[] ATTRS_68 = { 2130970110 };
  public static int[] ATTRS_69 = { 16842754, 16842994, 16843087 };
  public static int[] ATTRS_70 = { 2130969892, 2130969893, 2130969894, 2130969895, 2130969896, 2130969897, 2130969898, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906, 2130969907, 2130969908, 2130969909, 2130969910, 2130969911, 2130969912, 2130969913, 2130969915, 2130969916, 2130969918, 2130969919, 2130969920 };
  public static int[] ATTRS_71 = { 2130969991 };
  /**
   * With 75 ids, ATTRS_72 is the longest array here and has the most named positions. Its INDEX
   * fields run from 0 to 74, with 63 and 64 not declared.
   */
  public static int[] ATTRS_72 = { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130968984, 2130968985, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969084, 2130969085, 2130969093, 2130969215, 2130969216, 2130969217, 2130969218, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969670, 2130969671, 2130969672, 2130969680, 2130969681, 2130969682, 2130969765, 2130969776, 2130969833, 2130969834, 2130969835, 2130969836, 2130969837, 2130969838, 2130969839, 2130969871, 2130969872, 2130969873 };
  public static int[] ATTRS_73 = { 16842804, 2130969071, 2130969074 };
  /**
   * Every id in these arrays is positive and below Integer.MAX_VALUE. The largest is 2130970155 in
   * ATTRS_35, so each literal fits the int element type without wrapping. ATTRS_74 has no index
   * fields.
   */
  public static int[] ATTRS_74 = { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968669, 2130969796 };
}
