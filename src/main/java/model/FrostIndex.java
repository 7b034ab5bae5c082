package model;

/**
 * The frostIndex block of a device's secondary settings response. Nothing reads its fields yet;
 * the humidifier settings carry the frost index value that the screens use.
 */
public class FrostIndex {
}
