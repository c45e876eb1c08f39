package com.lorvonix.mirror2.frames;

public class FrameSetXMLParser$FormatNotSupportedException extends Exception {
}
