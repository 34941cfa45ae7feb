package cn.lorvaria.balllolipop;

/** A general list, asked by "sid". */
public class PetsCollectPage extends TongYongListPage {
}
