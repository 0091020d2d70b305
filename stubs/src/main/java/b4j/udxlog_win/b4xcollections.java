// Stand-in for the b4xcollections library module; the program only declares it.
package b4j.udxlog_win;

public class b4xcollections {
}
