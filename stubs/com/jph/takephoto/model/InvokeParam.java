// Stand-in for TakePhoto's InvokeParam (com.jph.takephoto.model), which is not served here: plain.
package com.jph.takephoto.model;

public class InvokeParam {
}
