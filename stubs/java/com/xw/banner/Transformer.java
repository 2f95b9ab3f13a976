// Stand-in for the com.xw.banner fork of the youth Banner library (not served by any registry here): the same page animations (Transformer.Default).
package com.xw.banner;

public class Transformer extends com.youth.banner.Transformer {
}
