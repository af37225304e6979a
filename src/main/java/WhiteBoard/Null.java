package WhiteBoard;

/**
 * WhiteBoard modülüne yeni işlem geliştirilirken kullanılacak sınıftır. Objede çizilecek yer olmalıdır.
 * Araç sınıfı Null u extend ederse ekranda bu işlem için değer gözükmeyecektir.
 * @see WhiteBoard
 */

class Null extends WBObject{

}
