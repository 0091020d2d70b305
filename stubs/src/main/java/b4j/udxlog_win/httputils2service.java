// Stand-in for the httputils2service library module; the program only declares it.
package b4j.udxlog_win;

public class httputils2service {
}
