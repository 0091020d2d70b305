package b4j.udxlog_win;

/** Declared as a field type by the other modules; it holds no members. */
public class dxcc_modul {
}
