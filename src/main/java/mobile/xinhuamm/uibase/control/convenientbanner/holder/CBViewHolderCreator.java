/*
 * Factory returning a page Holder on each createHolder call.
 */
package mobile.xinhuamm.uibase.control.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {

    Holder createHolder();
}
