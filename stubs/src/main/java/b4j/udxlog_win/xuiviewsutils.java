// Stand-in for the xuiviewsutils library module; the program only declares it.
package b4j.udxlog_win;

public class xuiviewsutils {
}
