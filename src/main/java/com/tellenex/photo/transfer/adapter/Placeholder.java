package com.tellenex.photo.transfer.adapter;

// place holder
class Placeholder {

}
